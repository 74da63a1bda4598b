// Stand-in for the Bukkit API: PluginCommand, a command that plugin.yml declares.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public void setExecutor(CommandExecutor executor){
		this.executor = executor;
	}

	public CommandExecutor getExecutor(){
		return executor;
	}
}
