// Stand-in for the Bukkit server API: what runs a command; false means it was used wrongly
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
