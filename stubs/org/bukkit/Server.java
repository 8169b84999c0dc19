// Stand-in for the Bukkit server API: a plain server that enables the plug-in of plugin.yml, then takes
// operators, commands and chat from standard input, a line at a time
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final File pluginsFolder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	// Commands by their name in lower case
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Set<String> operators = new HashSet<String>();

	public Server(File pluginsFolder, PrintStream out) {
		this.pluginsFolder = pluginsFolder;
		this.out = out;
	}

	// Start in the working directory, printing UTF-8 so that the colour codes show
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		new Server(new File("plugins"), out).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public void run(BufferedReader in) throws Exception {
		// Read plugin.yml from the class path
		YamlConfiguration description = YamlConfiguration.loadConfiguration(
				new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8));
		// Create the main class and give it its data folder
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, description.getString("name")));
		// Make each command of plugin.yml, run by the plug-in until another executor is set
		for(String name : description.getConfigurationSection("commands").getKeys(false)) {
			commands.put(name.toLowerCase(), new Command(description.getString("commands." + name + ".usage"), plugin));
		}
		plugin.onEnable();
		
		ConsoleCommandSender console = new Console();
		// Take a line at a time until stop or the end of input: who sends it, then a command or a chat line
		for(String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			String[] words = line.split(" ", 2);
			String text = words.length > 1 ? words[1] : "";
			if(words[0].equals("op")) {
				operators.add(text);
				continue;
			}
			Player player = new OnlinePlayer(words[0]);
			if(text.startsWith("/")) {
				// Run the command with the label as typed and the words after it
				String[] parts = text.substring(1).split(" ");
				CommandSender sender = words[0].equals("console") ? console : player;
				Command command = getPluginCommand(parts[0]);
				if(command == null) {
					sender.sendMessage("Unknown command.");
				}
				else {
					command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
				}
			}
			else {
				// Hand the chat line to the listeners, and print it laid out by its format unless it was cancelled
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
				pluginManager.callEvent(event);
				if(!event.isCancelled()) {
					out.println(String.format(event.getFormat(), player.getName(), text));
				}
			}
		}
		plugin.onDisable();
	}

	// Someone who sends commands, whose messages are printed behind their name
	private class Sender implements CommandSender {
		private final String name;

		Sender(String name) {
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}
	}

	// A player, who holds a permission only as an operator
	private class OnlinePlayer extends Sender implements Player {
		OnlinePlayer(String name) {
			super(name);
		}

		/**
		 * The permission asked for is ignored in this stub: an operator holds every one and others
		 * none, unlike Bukkit, where each permission is granted on its own.
		 */
		@Override
		public boolean hasPermission(String permission) {
			return operators.contains(getName());
		}
	}

	private class Console extends Sender implements ConsoleCommandSender {
		Console() {
			super("console");
		}
	}
}
