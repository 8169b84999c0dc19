package velriZo;

import java.util.HashMap;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

// Implement the JavaPlugin class which needs to be implemented for a Bukkit plugin
public class Main extends JavaPlugin {
	// A HashMap containing all players who sent the prefix command in the chat
	protected static HashMap<String, Boolean> waitingPlayers = new HashMap<String, Boolean>();
	// An interface representing a Bukkit plugin
	protected static Plugin plugin;
	
	// The onEnable method will be executed automatically when the plugin has been enabled
	@Override
	public void onEnable() {
		// Set the field plugin to the plugin which has been enabled
		plugin = this;
		
		// Set a default value of the chat format for the config file
		this.getConfig().addDefault("ChatFormat", "<%prefix% %name%> %message%");
		// Writes ChatFormat into config.yml on first enable so it can be edited there; a value
		// already in the file is kept.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		
		// Register the OnAsyncPlayerChat listener
		getServer().getPluginManager().registerEvents(new OnAsyncPlayerChat(), this);
		// Register the used commands and its executing classes
		this.getCommand("prefix").setExecutor(new CmdExecutor());
		// Each command gets its own executor, but their state is static, so both share one pending
		// map.
		this.getCommand("removePrefix").setExecutor(new CmdExecutor());
	}
	
	// The onDisable method will be executed automatically when the plugin has been disabled
	@Override
	public void onDisable() {
		// Set the plugin field to null when the plugin has been disabled
		plugin = null;
	}
	
	// Gets the plugin field
	protected static Plugin getPlugin() {
		// Null before onEnable and after onDisable; callers lock on this object, so it has to be
		// set when they run.
		return plugin;
	}
}
