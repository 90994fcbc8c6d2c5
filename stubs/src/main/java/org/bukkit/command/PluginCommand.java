/* Stand-in for the Bukkit server API: a command that a plug-in declares in its plugin.yml. */
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
}
