/*
 * Runs one mixed script of report, request, view, complete, list, respond and delete commands on
 * MySQL. The bundled config.yml is copied into a temporary plug-ins folder with useSQLite turned
 * false, so saveDefaultConfig keeps that copy and the plug-in builds its URL from the remaining
 * keys. The first command empties the reports table, which outlives the temporary folder on the
 * server.
 */
package com.CydaRo.Reporter;

import static com.CydaRo.Reporter.ReporterTest.assertPrinted;
import static com.CydaRo.Reporter.ReporterTest.serve;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the jobs on the MySQL database that the shipped config.yml names, on a server at localhost (.ci/run starts MariaDB). */
class ReporterMySQLTest {
	@TempDir
	File plugins;

	@Test
	void jobsOnMySQL() throws Exception {
		File dataFolder = new File(plugins, "Reporter");
		dataFolder.mkdirs();
		String config = new String(getClass().getResourceAsStream("/config.yml").readAllBytes());
		Files.writeString(new File(dataFolder, "config.yml").toPath(), config.replace("useSQLite: true", "useSQLite: false"));

		List<String> printed = serve(plugins, "Staff /report delete all",
				"Alice /report bob griefed", "Alice /report ! stole", "Alice /report Bob lava",
				"Staff /report request BOB", "Staff /report request !", "Staff /report view 3",
				"Staff /report complete 3 banned", "Staff /report view 3", "Staff /report list",
				"Staff /respond 1", "Staff /respond 1 sender", "Staff /respond 2",
				"Staff /report delete 1", "Staff /report request bob", "Staff /report view 2");
		// BOB finds reports 1 and 3 though they were filed as bob and Bob, so name matching
		// ignores case on MySQL too.
		assertPrinted(printed, "[Staff] [Reporter] Report 3 has been submitted.",
				"[Staff] BOB was found in the following reports: 1, 3", "[Staff] * (Anonymous) was found in the following reports: 2",
				"[Staff] Report Details : lava ", "[Staff] Report status : Unfinished", "[Staff] Report status : Completed", "[Staff] Report summary :  banned",
				"[Staff] Reports submitted : 3", "[Staff] Reports completed : 1",
				"Staff now stands at nether, -5.0, 70.0, 3.0", "Staff now stands at world, 10.0, 64.0, 20.0", "[Staff] Reported players location could not be found!",
				"[Staff] bob was found in the following reports: 2", "[Staff] ----------------Begin Report 2-----------------------");
		// The last Player Reported : Bob comes from view 2 after delete 1, so finding lava next
		// shows old report 3 renumbered to 2.
		assertEquals("[Staff] Report Details : lava ", printed.get(printed.lastIndexOf("[Staff] Player Reported : Bob") + 1));
	}
}
