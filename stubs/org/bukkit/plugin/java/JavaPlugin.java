// Stand-in for the Bukkit server API: the base class of a plug-in, with its server, data folder and config.yml
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.bspfsystems.yamlconfiguration.file.FileConfiguration;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin, CommandExecutor {
	private Server server;
	private File configFile;
	private FileConfiguration config;

	// Set by the server before it enables the plug-in
	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	// The plug-in runs its commands until another executor is set, and takes none by itself
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return server.getPluginCommand(name);
	}

	// Load config.yml from the data folder on first use; it starts empty when there is no file yet
	@Override
	public FileConfiguration getConfig() {
		// No defaults come from the jar's config.yml here, unlike Bukkit.
		if(config == null) {
			config = configFile.exists() ? YamlConfiguration.loadConfiguration(configFile) : new YamlConfiguration();
		}
		return config;
	}

	// Write config.yml, making the data folder first
	@Override
	public void saveConfig() {
		configFile.getParentFile().mkdirs();
		// Bukkit logs a failed save; this stub throws it.
		try {
			getConfig().save(configFile);
		}
		catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
