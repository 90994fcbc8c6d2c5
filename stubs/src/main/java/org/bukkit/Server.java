/* Stand-in for the Bukkit server API: what a running server offers its plug-ins. */
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
	/** An online player whose name matches, ignoring case, or null. */
	Player getPlayer(String name);

	/** The online player with this id, or null. */
	Player getPlayer(UUID id);

	Collection<? extends Player> getOnlinePlayers();

	CommandSender getConsoleSender();

	PluginManager getPluginManager();
}
