/* Stand-in for the Bukkit server API: the base of a plug-in's main class, set up by the server that loads it. */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();
	private File dataFolder;
	private Map<String, PluginCommand> commands;
	private Logger logger;
	private boolean enabled;

	public JavaPlugin() {
		plugins.put(getClass(), this);
	}

	/** Called by the server that made the plug-in: its data folder, plugins/NAME, and the commands of its plugin.yml. */
	public void init(File dataFolder, Map<String, PluginCommand> commands) {
		this.dataFolder = dataFolder;
		this.commands = commands;
		logger = new Logger(dataFolder.getName(), null) {
			@Override
			public void log(LogRecord record) {
				Bukkit.getServer().getConsoleSender()
						.sendMessage(record.getLevel() + " [" + getName() + "] " + record.getMessage());
			}
		};
	}

	/** The instance that the server made of this class. */
	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
		return clazz.cast(plugins.get(clazz));
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** The command that plugin.yml declares, else null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public Logger getLogger() {
		return logger;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled)
			onEnable();
		else
			onDisable();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}
