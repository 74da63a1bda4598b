/*
 * Answers /report list with one aggregate query, taking the submitted count from COUNT(*) and the
 * completed count from SUM(CompletionStatus).
 */
package com.CydaRo.Reporter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ReporterPlayerListener {
	//List the number of submitted and completed reports
	public static void listCommand(Player player){
		try (ResultSet result = Reporter.database().sqlQuery("SELECT COUNT(*), SUM(CompletionStatus) FROM reports")){
			result.next();
			player.sendMessage(ChatColor.RED + "Reports submitted : " + ChatColor.GREEN + result.getInt(1));
			// On an empty table the sum is SQL NULL, which getInt reads as 0.
			player.sendMessage(ChatColor.RED + "Reports completed : " + ChatColor.GREEN + result.getInt(2));
		} catch (SQLException ex){
			ex.printStackTrace();
		}
	}
}
