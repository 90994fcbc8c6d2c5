/* Stand-in for the Bukkit server API: a plug-in as the server and libraries see it. */
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

public interface Plugin {
	File getDataFolder();

	boolean isEnabled();

	Logger getLogger();
}
