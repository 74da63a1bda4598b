// Stand-in for the Bukkit API: Server, which here is also the server program. main loads the
// plug-in that plugin.yml names, then reads typed lines until the input ends:
//   join <name> <world> <x> <y> <z> [op] [permission ...]   puts a player online at that spot
//   <name> /<command> [args ...]                             has that player type the command
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new HashMap<>();

	/**
	 * Only a whole name matches here, in any case; a Bukkit server also accepts a prefix, so "bo"
	 * finds Bob there.
	 */
	public Player getPlayer(String name){
		return players.get(name.toLowerCase());
	}

	/**
	 * Unknown names create a world here; Bukkit's getWorld returns null for them.
	 */
	public World getWorld(String name){
		return worlds.computeIfAbsent(name, World::new);
	}

	public Collection<Player> getOnlinePlayers(){
		return players.values();
	}

	public static void main(String[] args) throws Exception {
		run(new File("plugins"), new BufferedReader(new InputStreamReader(System.in)), System.out);
	}

	@SuppressWarnings("unchecked")
	public static void run(File pluginsFolder, BufferedReader in, PrintStream out) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Map<String, PluginCommand> commands = new HashMap<>();
		for(String name : ((Map<String, Object>) description.get("commands")).keySet()){
			commands.put(name, new PluginCommand());
		}
		Server server = new Server();
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(server, new File(pluginsFolder, (String) description.get("name")), commands);
		plugin.onEnable();
		out.println("Enabled " + description.get("name") + " " + description.get("version"));

		for(String line; (line = in.readLine()) != null;){
			String[] words = line.trim().split("\\s+");
			if(words[0].equals("join") && words.length >= 6){
				Set<String> permissions = new HashSet<>(Arrays.asList(words).subList(6, words.length));
				Location spot = new Location(server.getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
				server.players.put(words[1].toLowerCase(), new Player(words[1], spot, permissions.remove("op"), permissions, out));
				continue;
			}
			Player player = server.getPlayer(words[0]);
			String label = words.length > 1 && words[1].startsWith("/") ? words[1].substring(1) : "";
			PluginCommand command = commands.get(label.toLowerCase());
			if(player == null){
				out.println("Unknown player: " + words[0]);
			} else if(command == null){
				out.println("Unknown command: " + line.trim());
			} else {
				command.getExecutor().onCommand(player, command, label, Arrays.copyOfRange(words, 2, words.length));
			}
		}
		plugin.onDisable();
	}
}
