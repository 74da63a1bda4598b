/*
 * Handles the /report and /respond chat commands, picking a branch by the command label and then
 * by the first argument. Each branch checks permissions and argument counts, then hands off to a
 * private method that reads or writes the reports table. Each database call goes either to the
 * SQLite or to the MySQL helper on Reporter, depending on Reporter.useSQLite. Report ids are kept
 * contiguous from 1 up to Reporter.getCount(): new reports take count + 1, and deleting one report
 * shifts the higher ids down. Index checks in the view, complete, delete and teleport paths rely
 * on that range.
 */
package com.CydaRo.Reporter;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReporterCommandManager implements CommandExecutor{
	/**
	 * Only used to look up online players by name when a report is filed.
	 */
	public Reporter plugin;
	public ReporterCommandManager(Reporter instance){
		this.plugin = instance;
	}
	
	/**
	 * Always returns true, so Bukkit never prints the plugin.yml usage text. Every wrong-argument
	 * or missing-permission case sends its own red message instead.
	 */
	public boolean onCommand(CommandSender cSender, Command cmd, String label, String[] args){
		
		// The sender is cast to Player here and in every branch below, so other senders are turned
		// away first.
		if(!(cSender instanceof Player)){
			cSender.sendMessage(ChatColor.RED + "Only players can use this command!");
			return true;
		}
		
		// args[0] is read by every branch below, so an empty argument array has to be turned away
		// here.
		if(args == null || args.length == 0){
			Player player = (Player)cSender;
			player.sendMessage(ChatColor.RED + "Try using /report help");
			return true;
		}
		
		// The alias label is compared, not cmd.getName(), so only the exact labels "respond" and
		// "report" (in any case) reach a branch.
		if(label.equalsIgnoreCase("respond")){
			Player player = (Player)cSender;
			if(args[0].equalsIgnoreCase("help")){	
				respondHelp(player);
				return true;
			}
			
			//Reports Responding Code
			if(!Reporter.hasPerm(player, "reporter.respond") && !player.isOp()){
				if(args.length == 1 || args.length == 2){
					player.sendMessage(ChatColor.RED + "You do not have the required permissions to perform this command!");
					return true;
				}
			} else {
				// One argument teleports with the reported player's location preferred. Two
				// arguments let the second choose "sender" or "reported".
				if(args.length == 1){
					teleportToReport(player, args[0]);
					return true;
				} else if(args.length == 2){
					teleportToReport(player, args[0], args[1]);
					return true;
				}
				
				player.sendMessage(ChatColor.RED + "/respond <Index> [reported/sender]");
			}
			// Reached after the usage line for permitted players with too many arguments, and
			// directly for unpermitted players with three or more arguments.
			player.sendMessage(ChatColor.RED + "Try using /respond help");
			
			return true;
		} else if(label.equalsIgnoreCase("report")){
			Player player = (Player)cSender;
			
			// Help needs no permission and is checked before any subcommand, so "help" can never
			// be used as a player name to report.
			if(args[0].equalsIgnoreCase("help")){
				reportHelp(player);
				return true;
			}
					
			//Start of Report Complete Code
			if(args[0].equalsIgnoreCase("complete") || args[0].equalsIgnoreCase("finish")) { 			
				if(!Reporter.hasPerm(player, "reporter.complete") && !player.isOp()){
					player.sendMessage(ChatColor.RED + "You do not have the required permissions to perform this command!");
					return true;
				}
				
				if(args.length >= 3){
					String summary = "";
					// Joins every word after the index, each with a leading space. For example,
					// "/report complete 4 was griefing" gives the summary " was griefing", which
					// is stored with that leading space.
					for(int LCV = 2 ; LCV < args.length; LCV++) {
						summary += " " + args[LCV];
					}
					
					completeReport(player, args[1], summary);
					return true;
				}
				player.sendMessage(ChatColor.RED + "/report complete/finish <Index> <Report Summary>");
				player.sendMessage(ChatColor.RED + "Try using /report help");
				return true;
			} 
			
			//End of Report Complete Code
			
			//Report List Command
			else if(args[0].equalsIgnoreCase("list")){
				if(!Reporter.hasPerm(player, "reporter.list") && !player.isOp()){
					player.sendMessage(ChatColor.RED + "You do not have the required permissions to perform this command!");
					return true;
				}
				ReporterPlayerListener.listCommand(player);
				return true;
			}
			
			//Start of Deleting Report Code	
			else if(args[0].equalsIgnoreCase("remove") || args[0].equalsIgnoreCase("delete")){
				if(!Reporter.hasPerm(player, "reporter.delete") && !player.isOp()){
					player.sendMessage(ChatColor.RED + "You do not have the required permissions to perform this command!");
					return true;
				}
				
				// Any extra words after the index or "all" are ignored.
				if(args.length >= 2){
					deleteReport(player, args[1]);
					return true;
				}
				player.sendMessage(ChatColor.RED + "/report delete/remove <Index/all>");
				player.sendMessage(ChatColor.RED + "Try using /report help");
				
				return true;
			}
			
			//End of Deleting Report Code
			
			//Start of Report Request Code
			else if(args[0].equalsIgnoreCase("request")){
				// Only the reporter.request permission is consulted here. Unlike the other
				// subcommands, operator status does not grant access by itself.
				if(!Reporter.hasPerm(player, "reporter.request")){
					player.sendMessage(ChatColor.RED + "You do not have the required permissions to perform this command!");
					return true;
				}
				
				// Exactly one name is accepted; a name followed by more words falls to the usage
				// message.
				if(args.length == 2){
					requestPlayer(player, args[1]);
					return true;
				}
				player.sendMessage(ChatColor.RED + "/report request <Player Name>");
				player.sendMessage(ChatColor.RED + "Try using /report help");
				
				return true;
			}
			
			//End of Report Request Code
			
			//Start of View Report Code
			else if(args[0].equalsIgnoreCase("view")){
				if(!Reporter.hasPerm(player, "reporter.view") && !player.isOp()){
					player.sendMessage(ChatColor.RED + "You do not have the required permissions to perform this command!");
					return true;
				}
			
				if(args.length == 2){
					viewReport(player, args[1]);
					return true;
				}
				player.sendMessage(ChatColor.RED + "/report view <Index>");
				player.sendMessage(ChatColor.RED + "Try using /report help");
				return true;
			} 
			
			//Else statement for reporting players
			else if(Reporter.hasPerm(player, "reporter.report")){
			
				// Any first word that is not a subcommand is taken as the name of the player being
				// reported.
				if(args.length >= 2){
					Player reported = plugin.getServer().getPlayer(args[0]);
					// "*" and "!" are markers for an anonymous report. They pass with reported
					// left null, and addReport then stores placeholder names and an empty
					// location.
					if(reported == null && (! args[0].equals("*"))&& (! args[0].equals("!"))){
						player.sendMessage(ChatColor.RED + "That player is not online or does not exist!");
						return true;
					}
					
					String details = "";
					// Each word gets a trailing space, so "/report Steve spam in chat" stores
					// "spam in chat " with one space at the end.
					for(int LCV = 1;LCV < args.length;LCV++){
						details += args[LCV] + " ";
					}
					
					// No return here; control falls to the final return true.
					addReport(player, reported, details);
				} else {
					player.sendMessage(ChatColor.RED + "/report <player> <details>");
					player.sendMessage(ChatColor.RED + "Try using /report help");
				}
			} else { //End of Else statement for reporting players
				player.sendMessage(ChatColor.RED + "You do not have the required permissions to perform this command!");
				return true;
			}
			//End of "Report Player" Code
		}	
		return true;
	}
	
	//Help (Report Commands List)
	private void reportHelp(Player player){
		// Lists every /report subcommand; it is shown without a permission check, so it includes
		// ones the player may not be allowed to use.
		player.sendMessage(ChatColor.GREEN + "Available /report Commands:");
		player.sendMessage(ChatColor.BLUE + "[Reporter] " + ChatColor.RED + "/report <player> <details>" + ChatColor.WHITE + " - Reports a player with the details of the offense.");
		player.sendMessage(ChatColor.BLUE + "[Reporter] " + ChatColor.RED + "/report <!/*> <details>"+ ChatColor.WHITE + " - Reports an anonymous player with the details of the offense.");
		player.sendMessage(ChatColor.BLUE + "[Reporter] " + ChatColor.RED + "/report list" + ChatColor.WHITE + " - List the number of submitted and completed reports.");
		player.sendMessage(ChatColor.BLUE + "[Reporter] " + ChatColor.RED + "/report view <Index>" + ChatColor.WHITE + " - View a specific report; the index is the number corresponding to the report index which will be an integer, 1 or higher");
		player.sendMessage(ChatColor.BLUE + "[Reporter] " + ChatColor.RED + "/report request <Player Name>" + ChatColor.WHITE + " - Prints a list of indexes where the specified player was reported.");
		player.sendMessage(ChatColor.BLUE + "[Reporter] " + ChatColor.RED + "/report <complete/finish> [Index] <Report Summary>" + ChatColor.WHITE + " - Marks the report at Index as completed and stores a summary of the outcome of the report.");
		player.sendMessage(ChatColor.BLUE + "[Reporter] " + ChatColor.RED + "/report <delete/remove> <Index/all>" + ChatColor.WHITE + " - Deletes a specific report, or delete all the reports.");
	}
	
	//Respond help (Responding Commands List)
	private void respondHelp(Player player){
		// Lists the two /respond forms: index only, or index plus sender/reported.
		player.sendMessage(ChatColor.GREEN + "Available /respond Commands:");
		player.sendMessage(ChatColor.BLUE + "[Reporter] " + ChatColor.RED + "/respond <Index>" + ChatColor.WHITE + " - Teleports to the location of the report defaults to the reported player's location.");
		player.sendMessage(ChatColor.BLUE + "[Reporter] " + ChatColor.RED + "/respond <Index> <reported/sender>" + ChatColor.WHITE + " - Teletports to the location of the report sender or the reported player's location.");
	}
	
	//Start of Report Respond Code
	private void teleportToReport(Player player, String index){
		// parseInt returns -1 for non-numeric text, and a literal "-1" also gives -1. Both are
		// reported as a non-integer, and the range check below would reject either anyway.
		int repIndex = parseInt(index);
		if(repIndex == -1){
			player.sendMessage(ChatColor.RED + "Report index must be an integer!");
			return;
		}
		
		// Valid ids run from 1 to the current report count because ids are renumbered after each
		// single delete.
		if(repIndex < 1 || repIndex > Reporter.getCount()){
			player.sendMessage(ChatColor.RED + "Report index outside of range!");
			return;
		}
		
		try {
			// repIndex is an int that has already been range-checked, so concatenating it into the
			// SQL text only ever produces a number.
			String query = "SELECT * FROM reports WHERE id=" + repIndex;
			ResultSet result;
			if(Reporter.useSQLite){
				result = Reporter.sqlite.sqlQuery(query);
			} else {
				Reporter.mysql.openConnection();
				result = Reporter.mysql.sqlQuery(query);
				// On the MySQL path, first() moves the cursor onto the single matching row before
				// the columns are read.
				result.first();
			}
			
			double X = result.getDouble("ReportedX");
			double Y = result.getDouble("ReportedY");
			double Z = result.getDouble("ReportedZ");
			String World = result.getString("ReportedWorld");
			
			// && binds tighter than ||, so a location counts as missing when all three coordinates
			// are 0.0, or when the world name is null or empty. Anonymous reports store "" and 0.0
			// for the reported side, so for them this path always moves on to the sender's
			// location.
			if(X == 0.0 && Y == 0.0 && Z == 0.0 || World == null || World.equals("")){
				X = result.getDouble("SenderX");
				Y = result.getDouble("SenderY");
				Z = result.getDouble("SenderZ");
				World = result.getString("SenderWorld");
			
				if(X == 0.0 && Y == 0.0 && Z == 0.0 || World == null || World.equals("")) {
					player.sendMessage(ChatColor.RED + "Both sender and reported players locations could not be found!");
					player.sendMessage(ChatColor.RED + "Aborting Teleport");
				} else {
					player.sendMessage(ChatColor.RED + "Reported players location could not be found!");
					player.sendMessage(ChatColor.GREEN + "Teleporting to the report sender's location");
					player.sendMessage(ChatColor.GREEN + "At location (World, X, Y, Z): " + World + ", " + X + ", " + Y + ", " + Z);
					// The world name is looked up again on the server, so the teleport uses
					// whichever world currently has that name.
					Location loc = new Location(Reporter.server.getWorld(World), X, Y, Z);
					player.teleport(loc);
				}
			} else {
				player.sendMessage(ChatColor.GREEN + "Teleporting to the reported player's location.");
				player.sendMessage(ChatColor.GREEN + "At location (World, X, Y, Z): " + World + ", " + X + ", " + Y + ", " + Z);
				Location loc = new Location(Reporter.server.getWorld(World), X, Y, Z);
				player.teleport(loc);
			}
			
			// The MySQL connection opened above is closed only on success. An exception jumps to
			// the catch block and only prints the stack trace.
			result.close();
			if(Reporter.useSQLite == false){
				Reporter.mysql.closeConnection();
			}
		} catch (Exception ex){
			// The player gets no chat message when the lookup or teleport throws.
			ex.printStackTrace();
		}	
	}
	
	private void teleportToReport(Player player, String index, String playerLoc){
		// Any word other than "sender" or "reported" (checked case-insensitively) gets the usage
		// line and no teleport.
		if(playerLoc.equalsIgnoreCase("sender") || playerLoc.equalsIgnoreCase("reported")){		
			if(playerLoc.equalsIgnoreCase("reported")){
				// "reported" is already the default order, so it reuses the one-argument form.
				teleportToReport(player, index);
				return;	
			}
			
			int repIndex = parseInt(index);
			if(repIndex == -1){
				player.sendMessage(ChatColor.RED + "Report index must be an integer!");
				return;
			}
			
			if(repIndex < 1 || repIndex > Reporter.getCount()){
				player.sendMessage(ChatColor.RED + "Report index outside of range!");
				return;
			}
			
			try {
				String query = "SELECT * FROM reports WHERE id=" + repIndex;
				ResultSet result;
				if(Reporter.useSQLite){
					result = Reporter.sqlite.sqlQuery(query);
				} else {
					Reporter.mysql.openConnection();
					result = Reporter.mysql.sqlQuery(query);
					result.first();
				}
				
				// Mirrors the one-argument method with the order reversed: the sender's location
				// is tried first, and the reported player's location is the fallback, using the
				// same all-zero or empty-world test.
				double X = result.getDouble("SenderX");
				double Y = result.getDouble("SenderY");
				double Z = result.getDouble("SenderZ");
				String World = result.getString("SenderWorld");
				
				if(X == 0.0 && Y == 0.0 && Z == 0.0 || World == null || World.equals("")){
					X = result.getDouble("ReportedX");
					Y = result.getDouble("ReportedY");
					Z = result.getDouble("ReportedZ");
					World = result.getString("ReportedWorld");
				
					if(X == 0.0 && Y == 0.0 && Z == 0.0 || World == null || World.equals("")) {
						player.sendMessage(ChatColor.RED + "Both sender and reported players locations could not be found!");
						player.sendMessage(ChatColor.RED + "Aborting Teleport");
					} else {
						player.sendMessage(ChatColor.RED + "Sender's location could not be found!");
						player.sendMessage(ChatColor.GREEN + "Teleporting to the reported player's location");
						player.sendMessage(ChatColor.GREEN + "At location (World, X, Y, Z): " + World + ", " + X + ", " + Y + ", " + Z);
						Location loc = new Location(Reporter.server.getWorld(World), X, Y, Z);
						player.teleport(loc);
					}
				} else {
					player.sendMessage(ChatColor.GREEN + "Teleporting to the report sender's location.");
					player.sendMessage(ChatColor.GREEN + "At location (World, X, Y, Z): " + World + ", " + X + ", " + Y + ", " + Z);
					Location loc = new Location(Reporter.server.getWorld(World), X, Y, Z);
					player.teleport(loc);
				}
				
				result.close();
				if(Reporter.useSQLite == false){
					Reporter.mysql.closeConnection();
				}
			} catch (Exception ex){
				ex.printStackTrace();
			}	
		} else {
			player.sendMessage(ChatColor.RED + "/respond <REPORT ID> <sender/reported>");
			return;
		}
	}
	//End of Report Respond Code
	
	//Method for parsing integers
	private int parseInt(String s){
		// Any parse failure, including null, overflow or a decimal such as "2.5", is returned as
		// -1.
		try {
			return Integer.parseInt(s);
		} catch (Exception ex) {
			return -1;
		}
	}
	
	//Method for adding reports of players
	private void addReport(Player player, Player reported, String details){
		// The array slots match the column order of the INSERT below, one string per placeholder
		// from id through CompletionStatus.
		String[] params = new String[15];
		// The new id is one past the current count, which continues the contiguous 1..count
		// numbering.
		params[0] = Integer.toString(Reporter.getCount() + 1);
		params[1] = player.getDisplayName();
		
		if(reported != null){
			params[2] = reported.getDisplayName();
			params[3] = reported.getName();
	
			Location reportedLoc = reported.getLocation();
			
			params[10] = reportedLoc.getWorld().getName();
			params[11] = Double.toString(reportedLoc.getX());
			params[12] = Double.toString(reportedLoc.getY());
			params[13] = Double.toString(reportedLoc.getZ());
		} else {
			// This placeholder text is also what requestPlayer searches for when asked about "*"
			// or "!".
			params[2] = "* (Anonymous)";
			params[3] = "* (Anonymous)";
			
			// An empty world name with 0.0 coordinates is the "no location" marker that the
			// teleport methods test for.
			params[10] = "";
			params[11] = "0.0";
			params[12] = "0.0";
			params[13] = "0.0";
		}
		
		params[4] = details;
		
		Date currentTime = new Date();
		params[5] = Reporter.dateFormat.format(currentTime);
		
		Location playerLoc = player.getLocation();
		
		params[6] = playerLoc.getWorld().getName();
		params[7] = Double.toString(playerLoc.getX());
		params[8] = Double.toString(playerLoc.getY());
		params[9] = Double.toString(playerLoc.getZ());
		// "0" marks the report as unfinished. completeReport sets it to "1", and viewReport reads
		// it back as a boolean.
		params[14] = "0"; //CompletionStatus
		
		try {
			String query = "INSERT INTO reports (id, sender, reported, ReportedRaw, details, date, SenderWorld, SenderX, SenderY, SenderZ, ReportedWorld, ReportedX, ReportedY, ReportedZ, CompletionStatus) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			
			if(Reporter.useSQLite){
				Reporter.sqlite.preparedUpdateQuery(query, params);
			} else {
				Reporter.mysql.preparedUpdateQuery(query, params);
			}
			player.sendMessage(ChatColor.GREEN + "Report submitted. Thank you.");
			// getCount() is called again after the insert, and its result is the number passed to
			// the broadcast.
			Reporter.broadcastSubmittedMessage(Reporter.getCount());
		} catch(Exception ex){
			// An insert failure only prints the trace; the player sees neither the thanks nor an
			// error.
			ex.printStackTrace();
		}
	}
	
	//Method for finding out which reports a player was reported in; the request command
	private void requestPlayer(Player player, String playerName){
		String indexes = "";
		
		// Maps either anonymous marker to the stored placeholder so that anonymous reports can be
		// listed.
		if(playerName.equals("!") || playerName.equals("*")){
			playerName = "* (Anonymous)";
		}
		
		try {
			String query = "SELECT * FROM reports WHERE ReportedRaw=?";
			String[] params = {playerName};
			ResultSet rs;
			if(Reporter.useSQLite){
				// On SQLite, NOCASE lets "steve" match a stored "Steve". The MySQL query has no
				// collation clause added here.
				query += " COLLATE NOCASE";
				rs = Reporter.sqlite.preparedSQLQuery(query, params);
			} else {
				rs = Reporter.mysql.preparedSQLQuery(query, params);
				// first() moves the cursor onto row one, so its id is added here. The next() loop
				// below then starts from row two, which keeps the first row from being skipped.
				if (rs.first()){
					indexes += Integer.toString(rs.getInt("id")) + ", ";
				}
			}
			
			while(rs.next()){
				indexes += Integer.toString(rs.getInt("id")) + ", ";
			}
			
		
			if(!indexes.equals("")){
				// Strips the trailing ", ". For example, matches 2 and 5 build "2, 5, ", which
				// becomes "2, 5".
				indexes = indexes.substring(0, indexes.length() - 2);
			}
			rs.close();
		} catch (Exception ex){
			ex.printStackTrace();
		} finally {
			try {
				// Only the MySQL connection is closed here, and this runs whether or not the query
				// succeeded.
				if (Reporter.useSQLite == false)
					Reporter.mysql.closeConnection();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		// The message shows the normalized name, so an anonymous request prints "* (Anonymous)".
		if(indexes.equals("")){
			player.sendMessage(ChatColor.YELLOW + playerName + ChatColor.RED + " was not found in any reports.");
		} else {
			player.sendMessage(ChatColor.YELLOW + playerName + ChatColor.RED + " was found in the following reports: " + ChatColor.GREEN + indexes);
		}
	}
	
	//Method to delete a specific report or all the reports
	private void deleteReport(Player player, String indexes){
		//Code for removing all reports
		if(indexes.equalsIgnoreCase("all")){ 
			// Deleting every row leaves no gaps, so no renumbering follows.
			String query = "DELETE FROM reports";
			
			try {
				if(Reporter.useSQLite){
					Reporter.sqlite.updateQuery(query);
				} else {
					Reporter.mysql.updateQuery(query);
				}
			} catch (Exception ex){
				ex.printStackTrace();
				return;
			}
			
			player.sendMessage(ChatColor.GREEN + "All reports have been removed!");
		} else { //Code for removing a specific report
			int repIndex = parseInt(indexes);
			
			if(repIndex == -1){
				player.sendMessage(ChatColor.RED + "Report index must be an integer!");
				return;
			}
			
			// Only ids already in use can be deleted, so the renumbering below always starts
			// inside the range.
			if(repIndex < 1 || repIndex > Reporter.getCount()){
				player.sendMessage(ChatColor.RED + "Report index outside of range!");
				return;
			}
			
			String query = "DELETE FROM reports WHERE id=?";
			String[] params = {Integer.toString(repIndex)};
			
			try {
				if(Reporter.useSQLite){
					Reporter.sqlite.preparedUpdateQuery(query, params);
				} else {
					Reporter.mysql.preparedUpdateQuery(query, params);
				}
			} catch (Exception ex){
				ex.printStackTrace();
				return;
			}
			
			player.sendMessage(ChatColor.GREEN + "Report index " + ChatColor.RED + repIndex + ChatColor.GREEN + " deleted successfully.");
			
			// Runs only after the delete succeeded, to close the gap left by the removed id.
			reformatTables(player, repIndex);
		}
	}
	
	//Method which marks the report as complete
	private void completeReport(Player player, String index, String summary){
		int repIndex = parseInt(index);
		
		if(repIndex == -1){
			player.sendMessage(ChatColor.RED + "Report index must be an integer!");
			return;
		}
		
		if(repIndex < 1 || repIndex > Reporter.getCount()){
			player.sendMessage(ChatColor.RED + "Report index outside of range!");
			return;
		}
		
		// Values follow the placeholder order: status, completer, date, summary, and finally the
		// id for the WHERE clause.
		String[] params = new String[5];
		// Matches the "0" written by addReport; viewReport reads this column as a boolean.
		params[0] = "1";
		params[1] = player.getDisplayName();
		Date currentTime = new Date();
		params[2] = Reporter.dateFormat.format(currentTime);
		params[3] = summary;
		params[4] = Integer.toString(repIndex);
		
		String query = "UPDATE reports SET CompletionStatus=?, CompletedBy=?, CompletionDate=?, CompletionSummary=? WHERE id=?";
		
		try {
			if(Reporter.useSQLite){
				Reporter.sqlite.preparedUpdateQuery(query, params);
			} else {
				Reporter.mysql.preparedUpdateQuery(query, params);
			}
			// The broadcast and the thanks are sent only if the update did not throw.
			Reporter.broadcastCompletedMessage(repIndex);
			player.sendMessage(ChatColor.GREEN + "Report completion submitted. Thank you.");
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	//Method which recalculates the report IDs in the database to ensure successive numbering
	private void reformatTables(Player player, int removedIndex){
		try {
			// Shifts each higher id down by one, in ascending order, so each target id has just
			// been vacated. For example, with ids 1–5 and 3 deleted: 4 becomes 3, then 5 becomes
			// 4, and the last pass matches no row. Going downward would try to move 5 onto an id 4
			// that is still in use.
			for(int LCV = removedIndex; LCV <= Reporter.getCount(); LCV++){
				// LCV comes from ints only, so the concatenated statement is purely numeric.
				String formatQuery = "UPDATE reports SET id=" + LCV + " WHERE id=" + (LCV + 1);
				if(Reporter.useSQLite){
					Reporter.sqlite.updateQuery(formatQuery);
				} else {
					Reporter.mysql.updateQuery(formatQuery);
				}
			}
		} catch (Exception ex){
			ex.printStackTrace();
			return;
		}
		// Any failing update stops the loop partway; ids below that point are already shifted, and
		// no success message is sent.
		player.sendMessage(ChatColor.GREEN + "SQL tables reformatted successfully.");
	}
	
	//Method for viewing a specific report
	private void viewReport(Player player, String index){
		int repIndex = parseInt(index);
		
		if(repIndex == -1){
			player.sendMessage(ChatColor.RED + "Report index must be an integer!");
			return;
		}
		
		if(repIndex < 1 || repIndex > Reporter.getCount()){
			player.sendMessage(ChatColor.RED + "Report index outside of range!");
			return;
		}
		
		try {
			// The range check above guarantees an integer id between 1 and the report count.
			String query = "SELECT * FROM reports WHERE id=" + repIndex;
			ResultSet result;
			if(Reporter.useSQLite){
				result = Reporter.sqlite.sqlQuery(query);
			} else {
				Reporter.mysql.openConnection();
				result = Reporter.mysql.sqlQuery(query);
				result.first();
			}
			String reporter = result.getString("sender");
			String reportedPlayer = result.getString("reported");
			String reportDetails = result.getString("details");
			String dateReport = result.getString("date");
			// CompletionStatus was stored as "0" or "1", which the boolean read turns into false
			// or true.
			boolean status = result.getBoolean("CompletionStatus");
			String completedBy = result.getString("CompletedBy");
			String completionDate = result.getString("CompletionDate");
			String summaryDetails = result.getString("CompletionSummary");
			
			// All values are copied out before the result set and connection are closed, so
			// printing never touches the database.
			result.close();
			if(Reporter.useSQLite == false){
				Reporter.mysql.closeConnection();
			}
			
			printReport(repIndex, reporter, reportedPlayer, reportDetails, dateReport, player, status, completedBy, completionDate, summaryDetails);
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	//Method for printing the information in a report based on the report id
	private void printReport(int id, String reporter, String reportedPlayer, String reportDetails, String dateReport, Player player, boolean status, String completedBy, String completionDate, String summaryDetails){
		// Takes the values already read by viewReport and only formats them into chat lines for
		// the requesting player.
		player.sendMessage(ChatColor.GOLD + "----------------" + ChatColor.RED + "Begin Report " + ChatColor.GREEN + id + ChatColor.GOLD + "-----------------------");
		player.sendMessage(ChatColor.RED + "Report submitted by : " + ChatColor.GREEN + reporter);
		player.sendMessage(ChatColor.RED + "Player Reported : " + ChatColor.GREEN + reportedPlayer);
		player.sendMessage(ChatColor.RED + "Report Details : " + ChatColor.GREEN + reportDetails);
		player.sendMessage(ChatColor.RED + "Report submission date : " + ChatColor.GREEN + dateReport);
		player.sendMessage(ChatColor.GOLD + "----------------" + ChatColor.RED + "Report Summary" + ChatColor.GOLD + "-----------------------");
		// Completer, date and summary are shown only for completed reports; unfinished ones may
		// hold nulls in those columns.
		if(status == false){
			player.sendMessage(ChatColor.RED + "Report status : " + ChatColor.GREEN + "Unfinished");
		} else {
			player.sendMessage(ChatColor.RED + "Report status : " + ChatColor.GREEN + "Completed");
			player.sendMessage(ChatColor.RED + "Report completed by : " + ChatColor.GREEN + completedBy);
			player.sendMessage(ChatColor.RED + "Report completed on : " + ChatColor.GREEN + completionDate);
			player.sendMessage(ChatColor.RED + "Report summary : " + ChatColor.GREEN + summaryDetails);
		}
	}
}
