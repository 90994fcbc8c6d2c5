/* Stand-in for the Bukkit server API: whoever a message or a command comes from. */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	/** The console holds every permission; a player only those it was given. */
	default boolean hasPermission(String name) {
		return true;
	}
}
