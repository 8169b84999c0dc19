// Stand-in for the Bukkit server API: a player or the console, who sends commands and gets messages
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);
}
