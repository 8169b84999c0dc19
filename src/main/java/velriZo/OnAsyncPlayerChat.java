package velriZo;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

// Implement the Listener interface and handle the AsyncPlayerChatEvent,
// which is used for checking informations of each chat message
public class OnAsyncPlayerChat implements Listener {
	// Event that will be fired when a player writes something in the chat
	@EventHandler
	public void onAsyncPlayerChatEvent(AsyncPlayerChatEvent e) {
		// Check if the player is in the waiting list. Which means he sent a prefix command and needs to confirm it
		if(Main.waitingPlayers.containsKey(e.getPlayer().getName()) && Main.waitingPlayers.get(e.getPlayer().getName()) == true) {
			// Check if the player confirms the prefix
			if(e.getMessage().equalsIgnoreCase("yes")) {
				// Confirm the prefix
				e.setCancelled(true);
				// Cancelling keeps the answer out of public chat.
				e.getPlayer().sendMessage(ChatColor.GREEN + "Prefix updated!");
				// Take the prefix this player requested
				String requestedPrefix = CmdExecutor.pendingPrefixes.remove(e.getPlayer().getName());
				// Null when no request is stored for this name, for example after it was already
				// taken; the empty fallback then saves an empty prefix.
				if(requestedPrefix == null) {
					requestedPrefix = "";
				}
				// Set the prefix in the config file
				// Lock it first, as the main thread and other chat threads edit it too
				synchronized(Main.getPlugin()) {
					// Same lock as removePrefix, so chat threads and the command do not interleave
					// config edits and saves. The default plus set writes the key whether or not
					// it existed.
					Main.getPlugin().getConfig().addDefault("Prefixes." + e.getPlayer().getName(), requestedPrefix);
					Main.getPlugin().getConfig().options().copyDefaults(true);
					Main.getPlugin().getConfig().set("Prefixes." + e.getPlayer().getName(), requestedPrefix);
					Main.getPlugin().saveConfig();
				}
				
				// Reset the boolean of the player because he is now not in the waiting list anymore
				Main.waitingPlayers.replace(e.getPlayer().getName(), false);
				return;
			}
			// Check if the player declines the prefix
			else if(e.getMessage().equalsIgnoreCase("no")) {
				// Inform the player that he can send a new prefix command from now on
				e.setCancelled(true);
				e.getPlayer().sendMessage(ChatColor.RED + "Request cancelled.");
				// The stored prefix is dropped and the config is left alone, so any prefix saved
				// earlier stays in use.
				CmdExecutor.pendingPrefixes.remove(e.getPlayer().getName());
				
				// Reset the boolean of the player because he is now not in the waiting list anymore
				Main.waitingPlayers.replace(e.getPlayer().getName(), false);
				return;
			}
			else {
				// Inform the player to send a valid message that he needs to confirm the prefix
				e.setCancelled(true);
				// No return here: the flag stays true, so the next message is checked again, and
				// this cancelled message still gets its format set below.
				e.getPlayer().sendMessage(ChatColor.RED + "You have to answer with \"yes\" or \"no\"!");
			}
		}
		
		// Set a new format for each chat message. A player must apply a prefix before and this prefix
		// will be saved in the config.
		// The player doesn't need to send his name as a prefix
		// because the %name% is already in the chat format automatically
		// The %prefix% will be replaced by the saved prefix, %name% by the name of the player
		// and %message% by the message of the player. Percent signs are escaped since the result is used as a format string
		e.setFormat(Main.getPlugin().getConfig().getString("ChatFormat").replace("%prefix%", Main.getPlugin().getConfig().getString("Prefixes." + e.getPlayer().getName(), "").replace("%", "%%")).
				replace("%name%", e.getPlayer().getName()).replace("%message%", e.getMessage().replace("%", "%%")));
	}
}
