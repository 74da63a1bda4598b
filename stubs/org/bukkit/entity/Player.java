// Stand-in for the Bukkit API: Player, online on the stand-in server, which prints what the player
// receives and where a teleport takes the player.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private Location location;
	private final boolean op;
	private final Set<String> permissions;
	private final PrintStream out;

	public Player(String name, Location location, boolean op, Set<String> permissions, PrintStream out){
		this.name = name;
		this.location = location;
		this.op = op;
		this.permissions = permissions;
		this.out = out;
	}

	public String getName(){
		return name;
	}

	public String getDisplayName(){
		return name;
	}

	public Location getLocation(){
		return location;
	}

	public boolean isOp(){
		return op;
	}

	/**
	 * An op holds only the listed permissions here; in Bukkit an op also holds every permission
	 * defaulting to op.
	 */
	public boolean hasPermission(String permission){
		return permissions.contains(permission);
	}

	public void sendMessage(String message){
		out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
	}

	public boolean teleport(Location location){
		this.location = location;
		out.println(name + " now stands at " + location);
		return true;
	}
}
