/*
 * Holds the plug-in's shared state in static fields so other classes reach it without a plug-in
 * reference. onEnable sets server and one of sqlite or mysql, picked by useSQLite, and database()
 * returns that one, so the static helpers here work only after onEnable has run. Enabling reads
 * config.yml, creates the reports table, then routes both commands to one ReporterCommandManager;
 * disabling closes the connection.
 */
package com.CydaRo.Reporter;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in: reads config.yml, opens the SQLite file or the MySQL database that it names, and
 * hands /report and /respond to a ReporterCommandManager.
 */
public class Reporter extends JavaPlugin {
	public static Server server;
	public static boolean useSQLite;
	public static ReporterDatabase sqlite;
	public static ReporterDatabase mysql;
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public void onEnable(){
		server = getServer();
		saveDefaultConfig();
		FileConfiguration config = getConfig();
		useSQLite = config.getBoolean("useSQLite");
		if(useSQLite){
			// The File's text gives the path, so the URL names reports.db in the data folder; no
			// user name or password is passed and mysql stays null.
			sqlite = new ReporterDatabase("jdbc:sqlite:" + new File(getDataFolder(), "reports.db"), null, null);
		} else {
			mysql = new ReporterDatabase("jdbc:mysql://" + config.getString("host") + ":" + config.getInt("port") + "/" + config.getString("database"), config.getString("username"), config.getString("password"));
		}
		
		// IF NOT EXISTS lets this run on every start against an existing table; a failure is only
		// printed and enabling continues.
		try {
			database().updateQuery("CREATE TABLE IF NOT EXISTS reports (id INTEGER, sender TEXT, reported TEXT, ReportedRaw TEXT, details TEXT, date TEXT, "
					+ "SenderWorld TEXT, SenderX DOUBLE, SenderY DOUBLE, SenderZ DOUBLE, ReportedWorld TEXT, ReportedX DOUBLE, ReportedY DOUBLE, ReportedZ DOUBLE, "
					+ "CompletionStatus INTEGER, CompletedBy TEXT, CompletionDate TEXT, CompletionSummary TEXT)");
		} catch (SQLException ex){
			ex.printStackTrace();
		}
		
		ReporterCommandManager manager = new ReporterCommandManager(this);
		getCommand("report").setExecutor(manager);
		getCommand("respond").setExecutor(manager);
	}
	
	public void onDisable(){
		try {
			database().closeConnection();
		} catch (SQLException ex){
			ex.printStackTrace();
		}
	}
	
	static ReporterDatabase database(){
		return useSQLite ? sqlite : mysql;
	}
	
	public static boolean hasPerm(Player player, String permission){
		return player.hasPermission(permission);
	}
	
	//The number of reports, which is also the highest report id
	public static int getCount(){
		try (ResultSet result = database().sqlQuery("SELECT COUNT(*) FROM reports")){
			result.next();
			return result.getInt(1);
		} catch (SQLException ex){
			ex.printStackTrace();
			return 0;
		}
	}
	
	public static void broadcastSubmittedMessage(int id){
		broadcast(id, "submitted");
	}
	
	public static void broadcastCompletedMessage(int id){
		broadcast(id, "completed");
	}
	
	//Tells every online player who may view reports
	private static void broadcast(int id, String event){
		for(Player player : server.getOnlinePlayers()){
			if(hasPerm(player, "reporter.view") || player.isOp()){
				player.sendMessage(ChatColor.BLUE + "[Reporter] " + ChatColor.GREEN + "Report " + ChatColor.RED + id + ChatColor.GREEN + " has been " + event + ".");
			}
		}
	}
}
