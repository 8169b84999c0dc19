// Stand-in for the Bukkit server API: a command of plugin.yml and the executor that runs it
package org.bukkit.command;

public class Command {
	private final String usage;
	private CommandExecutor executor;

	public Command(String usage, CommandExecutor executor) {
		this.usage = usage;
		this.executor = executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	// Run the command, and send its usage when the executor says it was used wrongly
	public void execute(CommandSender sender, String label, String[] args) {
		// Unlike Bukkit, <command> is not replaced by the label, and an empty usage is still sent.
		if(!executor.onCommand(sender, this, label, args)) {
			sender.sendMessage(usage);
		}
	}
}
