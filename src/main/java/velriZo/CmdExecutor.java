package velriZo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

// Implement the CommandExecutor interface which is used for executing commands
public class CmdExecutor implements CommandExecutor {
    // Global variable to contain the chat prefix to set
	protected static String newPrefix = "";
	// Prefixes waiting for confirmation, stored per player name
	protected static final Map<String, String> pendingPrefixes = new ConcurrentHashMap<String, String>();
	
	/**
	 * Always returns true, so Bukkit never sends the command's usage text; each refusal is
	 * reported by its own message instead.
	 */
	@Override
	// Override the onCommand method from CommandExecutor interface
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The branch is picked from the label the sender typed, ignoring case; any other label
		// reaches the final return without doing anything.
		if(label.equalsIgnoreCase("prefix")) {
			// Check if the sender of the command is the console, which is not allowed here
			if(sender instanceof ConsoleCommandSender) {
				sender.sendMessage(ChatColor.RED + "You have to execute this command in game!");
				return true;
			}
			else {
				// Store the sender of the command in a new variable (since it's a player and not the console)
				Player executor = (Player) sender;
				
				// Check the permission of the command
				if(!executor.hasPermission("prefix.use")) {
					sender.sendMessage(ChatColor.RED + "You have not permissions!");
				}
				// If the command has correct permissions, build the newPrefix field from the message arguments
				else if(args.length != 0) {
					// Start from an empty prefix so earlier requests are not carried over
					newPrefix = "";
					// Arguments are joined with single spaces and every & becomes the section
					// sign, e.g. ["&aVIP", "Rank"] gives "§aVIP Rank". A later request from the
					// same player replaces the pending one.
					for(int i = 0; i < args.length; i++) {
						// Execute this statement exempting the last argument. Has to exempt the last argument since it shouldn't add the ' '
						// character the last on the prefix
						if(i != args.length-1) {
							// Translate the & symbol to the correct Minecraft colour code, which is the section character.
							// Also add a ' ' character on the end of the argument to separate every word which
							// was originally separated from a space
							newPrefix += args[i].replaceAll("&", "\u00a7") + " ";
						}
						else {
							// Only add the argument to the newPrefix field without the ' ' character which separates the arguments
							// but translate the & symbol as done above
							newPrefix += args[i].replaceAll("&", "\u00a7");
						}
					}
					
					// Remember the requested prefix for this player until it is confirmed
					pendingPrefixes.put(sender.getName(), newPrefix);
					// Add a player who executed this command with a given prefix to the waiting list
					Main.waitingPlayers.put(sender.getName(), true);
					// Inform the sender that he needs to confirm the prefix in the chat before applying it
					sender.sendMessage(ChatColor.GREEN + "Would you change your prefix? Answer with \"yes\" or \"no\".");
				}
				// Say the user that he must enter a prefix to set
				else {
					sender.sendMessage(ChatColor.RED + "You must specify a prefix!");
					return true;
				}
			}
		}
		// Statements for removing a prefix from a player
		else if(label.equalsIgnoreCase("removePrefix")) {
			// Check if the sender of the command is the console, which is not allowed here
			if(sender instanceof ConsoleCommandSender) {
				sender.sendMessage(ChatColor.RED + "You have to execute this command in game!");
				return true;
			}
			else {
				// Store the sender of the command in a new variable (since it's a player and not the console)
				Player executor = (Player) sender;
				
				// Removal stores an empty string rather than deleting the key, so the chat
				// listener finds "" and the %prefix% placeholder becomes empty. A pending request
				// is not cleared here, so a later "yes" still applies it.
				if(executor.hasPermission("prefix.use")) {
					// Edit the config file while no chat thread does, as a confirmed prefix is saved from one
					synchronized(Main.getPlugin()) {
						// Add a new default value for the player if it does not already exist
						Main.getPlugin().getConfig().addDefault("Prefixes." + sender.getName(), "");
						Main.getPlugin().getConfig().options().copyDefaults(true);
						
						// Update the prefix of the specific player in the config file
						Main.getPlugin().getConfig().set("Prefixes." + sender.getName(), "");
						// Save the changes in the config file
						Main.getPlugin().saveConfig();
					}
					
					sender.sendMessage(ChatColor.GREEN + "Prefix removed!");
				}
				else
					sender.sendMessage(ChatColor.RED + "You have not permissions!");
			}
		}
		return true;
	}
}
