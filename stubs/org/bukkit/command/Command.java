// Stand-in for the Bukkit API: Command, handed to a CommandExecutor.
package org.bukkit.command;

public class Command {
}
