/*
 * Runs the plug-in end to end on the stub server with SQLite. serve puts the three PLAYERS join
 * lines before the given commands, runs the server to the end of that input and returns every
 * printed line, where a message shows its receiver in brackets with colour codes stripped. Each
 * test gets a fresh temporary plug-ins folder, so reports.db starts empty unless a test calls
 * serve again on the same folder. assertPrinted checks that lines appear in any order and count
 * checks exact repeats; ReporterMySQLTest reuses serve and assertPrinted.
 */
package com.CydaRo.Reporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the plug-in on the stand-in server with SQLite, as typed lines from three players. */
class ReporterTest {
	// Alice may only file reports, Bob has no permission, Staff is an op who may also request.
	static final String[] PLAYERS = {"join Alice world 10 64 20 reporter.report", "join Bob nether -5 70 3", "join Staff world 0 80 0 op reporter.request"};
	static final String REFUSED = "You do not have the required permissions to perform this command!";

	@TempDir
	File plugins;

	/** Starts the stand-in server on the plug-ins folder, types the lines and returns what it printed. */
	static List<String> serve(File plugins, String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		List<String> typed = new ArrayList<>(Arrays.asList(PLAYERS));
		typed.addAll(Arrays.asList(lines));
		Server.run(plugins, new BufferedReader(new StringReader(String.join("\n", typed))), new PrintStream(out, true));
		return Arrays.asList(out.toString().split("\n"));
	}

	static void assertPrinted(List<String> printed, String... expected){
		for(String line : expected){
			// The failure message, built only when the check fails, lists the whole output to show
			// what was printed instead.
			assertTrue(printed.contains(line), () -> "missing: " + line + "\nin:\n" + String.join("\n", printed));
		}
	}

	static long count(List<String> printed, String line){
		return printed.stream().filter(line::equals).count();
	}

	@Test
	void help() throws Exception {
		assertPrinted(serve(plugins, "Alice /report", "Alice /report help", "Bob /respond help"),
				"Enabled Reporter 1.0", "[Alice] Try using /report help", "[Alice] Available /report Commands:", "[Bob] Available /respond Commands:");
	}

	@Test
	void reportPlayer() throws Exception {
		List<String> printed = serve(plugins, "Alice /report bob griefed my house", "Staff /report view 1");
		assertPrinted(printed, "[Alice] Report submitted. Thank you.", "[Staff] [Reporter] Report 1 has been submitted.",
				"[Staff] Report submitted by : Alice", "[Staff] Player Reported : Bob", "[Staff] Report Details : griefed my house ");
		// Bob is neither an op nor a holder of reporter.view, so the submission broadcast skips
		// him.
		assertFalse(printed.contains("[Bob] [Reporter] Report 1 has been submitted."));
		// The date line must match the yyyy-MM-dd HH:mm:ss pattern of Reporter.dateFormat.
		assertTrue(printed.stream().anyMatch(line -> line.matches("\\[Staff\\] Report submission date : \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")));
	}

	@Test
	void reportAnonymous() throws Exception {
		// Both ! and * file an anonymous report; report 2, filed with *, shows as * (Anonymous).
		List<String> printed = serve(plugins, "Alice /report ! stole my chest", "Alice /report * broke my door", "Staff /report view 2");
		assertPrinted(printed, "[Staff] [Reporter] Report 2 has been submitted.", "[Staff] Player Reported : * (Anonymous)", "[Staff] Report Details : broke my door ");
	}

	@Test
	void list() throws Exception {
		// The first list runs on an empty table and must print 0; completing report 2 of 2 then
		// counts 1 completed.
		assertPrinted(serve(plugins, "Staff /report list", "Alice /report bob a", "Alice /report ! b", "Staff /report complete 2 done", "Staff /report list"),
				"[Staff] Reports submitted : 0", "[Staff] Reports submitted : 2", "[Staff] Reports completed : 1");
	}

	@Test
	void viewShowsCompletionOnceCompleted() throws Exception {
		List<String> printed = serve(plugins, "Alice /report bob a", "Staff /report view 1", "Staff /report complete 1 was griefing", "Staff /report view 1");
		assertPrinted(printed, "[Staff] ----------------Begin Report 1-----------------------", "[Staff] Report status : Unfinished",
				"[Staff] Report status : Completed", "[Staff] Report completed by : Staff", "[Staff] Report summary :  was griefing");
		// The line right after Unfinished must not be a completion line, so an open report shows
		// no completer.
		assertFalse(printed.get(printed.indexOf("[Staff] Report status : Unfinished") + 1).startsWith("[Staff] Report completed"));
	}

	@Test
	void request() throws Exception {
		// Names match in any case: bOB finds report 1, filed as bob, and report 3, filed as Bob,
		// and the reply echoes the name as typed; * finds the anonymous report 2.
		assertPrinted(serve(plugins, "Alice /report bob a", "Alice /report ! b", "Alice /report Bob c", "Staff /report request bOB", "Staff /report request *", "Staff /report request Alice"),
				"[Staff] bOB was found in the following reports: 1, 3", "[Staff] * (Anonymous) was found in the following reports: 2", "[Staff] Alice was not found in any reports.");
	}

	@Test
	void completeAndFinish() throws Exception {
		assertPrinted(serve(plugins, "Alice /report bob a", "Alice /report bob b", "Staff /report complete 1 warned", "Staff /report finish 2 banned", "Staff /report view 2", "Staff /report list"),
				"[Staff] [Reporter] Report 1 has been completed.", "[Staff] [Reporter] Report 2 has been completed.", "[Staff] Report completion submitted. Thank you.",
				"[Staff] Report summary :  banned", "[Staff] Reports completed : 2");
	}

	@Test
	void deleteRenumbersLaterReports() throws Exception {
		// Deleting report 2 of three renumbers report 3 to 2, so view 2 then shows three; remove 1
		// deletes the same way, leaving bob only in report 1.
		List<String> printed = serve(plugins, "Alice /report bob one", "Alice /report bob two", "Alice /report bob three",
				"Staff /report delete 2", "Staff /report request bob", "Staff /report view 2", "Staff /report remove 1", "Staff /report request bob",
				"Alice /report bob four", "Staff /report request bob", "Staff /report delete all", "Staff /report list");
		assertPrinted(printed, "[Staff] Report index 2 deleted successfully.", "[Staff] SQL tables reformatted successfully.",
				"[Staff] bob was found in the following reports: 1, 2", "[Staff] Report Details : three ", "[Staff] bob was found in the following reports: 1",
				"[Staff] All reports have been removed!", "[Staff] Reports submitted : 0");
		// Only the output after the last submission of report 2 is searched: once four is filed as
		// the new report 2, request bob must list 1, 2.
		assertPrinted(printed.subList(printed.lastIndexOf("[Staff] [Reporter] Report 2 has been submitted."), printed.size()), "[Staff] bob was found in the following reports: 1, 2");

		// While another connection holds the write lock, the delete fails and is not reported as done.
		serve(plugins, "Alice /report bob one", "Alice /report bob two");
		// The second serve reopens the same reports.db, emptied by delete all and refilled with
		// two reports; this connection holds SQLite's write lock until the try block ends, so the
		// plug-in's delete cannot write.
		try (Connection lock = DriverManager.getConnection("jdbc:sqlite:" + new File(plugins, "Reporter/reports.db"))){
			lock.createStatement().execute("BEGIN IMMEDIATE");
			printed = serve(plugins, "Staff /report delete 1");
		}
		assertFalse(printed.contains("[Staff] Report index 1 deleted successfully."));
	}

	@Test
	void respondTeleportsAndFallsBack() throws Exception {
		// Report 1 names Bob and report 2 is anonymous. respond 1 goes to Bob in the nether,
		// respond 1 sender to Alice, respond 2 and respond 2 reported fall back to Alice after the
		// not-found message, respond 2 sender goes to Alice, and the unknown option elsewhere only
		// prints the usage line, giving five teleports for six commands.
		List<String> printed = serve(plugins, "Alice /report bob a", "Alice /report ! b",
				"Staff /respond 1", "Staff /respond 1 sender", "Staff /respond 2", "Staff /respond 2 reported", "Staff /respond 2 sender", "Staff /respond 1 elsewhere");
		assertPrinted(printed, "[Staff] Teleporting to the reported player's location.", "[Staff] Teleporting to the report sender's location.",
				"[Staff] Reported players location could not be found!", "[Staff] /respond <REPORT ID> <sender/reported>");
		List<String> teleports = printed.stream().filter(line -> line.startsWith("Staff now stands at ")).toList();
		assertEquals(List.of("Staff now stands at nether, -5.0, 70.0, 3.0", "Staff now stands at world, 10.0, 64.0, 20.0",
				"Staff now stands at world, 10.0, 64.0, 20.0", "Staff now stands at world, 10.0, 64.0, 20.0", "Staff now stands at world, 10.0, 64.0, 20.0"), teleports);
	}

	@Test
	void indexMustBeAnIntegerInRange() throws Exception {
		// Only report 1 exists. view x, complete 1.5, delete one, respond x and respond x sender
		// fail the integer check (5); view 0, view 2, complete 2, delete 2, respond 2 and respond
		// 0 sender fail the range check (6); the final list shows nothing changed.
		List<String> printed = serve(plugins, "Alice /report bob a",
				"Staff /report view x", "Staff /report complete 1.5 s", "Staff /report delete one", "Staff /respond x", "Staff /respond x sender",
				"Staff /report view 0", "Staff /report view 2", "Staff /report complete 2 s", "Staff /report delete 2", "Staff /respond 2", "Staff /respond 0 sender", "Staff /report list");
		assertEquals(5, count(printed, "[Staff] Report index must be an integer!"));
		assertEquals(6, count(printed, "[Staff] Report index outside of range!"));
		assertPrinted(printed, "[Staff] Reports submitted : 1", "[Staff] Reports completed : 0");
	}

	@Test
	void permissions() throws Exception {
		// Bob, with no permission, is refused all seven commands; Alice, who only has
		// reporter.report, is refused the request; Staff, an op without reporter.report, is
		// refused the report, which the final count of 1 confirms.
		List<String> printed = serve(plugins, "Alice /report bob a",
				"Bob /report alice x", "Bob /report list", "Bob /report view 1", "Bob /report request alice", "Bob /report complete 1 s", "Bob /report delete 1", "Bob /respond 1",
				"Alice /report request bob", "Staff /report bob x", "Staff /report view 1", "Staff /report list");
		assertEquals(7, count(printed, "[Bob] " + REFUSED));
		assertEquals(1, count(printed, "[Alice] " + REFUSED));
		assertEquals(1, count(printed, "[Staff] " + REFUSED));
		assertPrinted(printed, "[Staff] Report submitted by : Alice", "[Staff] Reports submitted : 1");
	}

	@Test
	void offlinePlayerRefused() throws Exception {
		// Carl never joined, so the report is refused and nothing is stored.
		assertPrinted(serve(plugins, "Alice /report Carl griefed", "Staff /report list"),
				"[Alice] That player is not online or does not exist!", "[Staff] Reports submitted : 0");
	}
}
