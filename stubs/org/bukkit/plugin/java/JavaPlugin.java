// Stand-in for the Bukkit API: JavaPlugin, to which the stand-in server hands itself, the plug-in's
// data folder and the commands that plugin.yml declares.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	public void init(Server server, File dataFolder, Map<String, PluginCommand> commands){
		this.server = server;
		this.dataFolder = dataFolder;
		this.commands = commands;
	}

	public Server getServer(){
		return server;
	}

	public File getDataFolder(){
		return dataFolder;
	}

	public PluginCommand getCommand(String name){
		return commands.get(name);
	}

	public void saveDefaultConfig(){
		File file = new File(dataFolder, "config.yml");
		if(file.exists()){
			return;
		}
		dataFolder.mkdirs();
		try {
			Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
		} catch (IOException ex){
			throw new UncheckedIOException(ex);
		}
	}

	/**
	 * A missing config.yml throws here and no defaults are set; Bukkit instead loads an empty
	 * config backed by the jar's config.yml as defaults.
	 */
	public FileConfiguration getConfig(){
		if(config == null){
			try (Reader reader = Files.newBufferedReader(new File(dataFolder, "config.yml").toPath())){
				config = new FileConfiguration(new Yaml().load(reader));
			} catch (IOException ex){
				throw new UncheckedIOException(ex);
			}
		}
		return config;
	}

	public void onEnable(){
	}

	public void onDisable(){
	}
}
