/*
 * Loads Data.yml from the plugin's data folder into one shared static configuration, which holds
 * each player's owner name, warp count, world and sign coordinates under their UUID. setup must
 * run before get, save or reload. Changes made through get() stay in memory until save is called.
 */
package Data;

import Main.startup;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Database {

	private static startup plugin = startup.getPlugin(startup.class);
	public static FileConfiguration fileyml;
	public static File file;

	public static void setup() {
		file = new File(plugin.getDataFolder(), "Data.yml");

		// If the file cannot be created, an error is printed and the load still runs, giving an
		// empty configuration.
		if (!file.exists()) {
			try {
				file.createNewFile();
				Bukkit.getServer().getConsoleSender().sendMessage("§2Created Data File");
			} catch (IOException e) {
				Bukkit.getServer().getConsoleSender().sendMessage("§4Error Occurred While Created Data File!");
			}
		}
		fileyml = YamlConfiguration.loadConfiguration(file);
	}

	public static void save() {
		try {
			fileyml.save(file);
		} catch (IOException e) {
			Bukkit.getServer().getConsoleSender().sendMessage("§4Error Occurred While Saving Data File!");
		}
	}

	public static void reload() {
		// Any changes that have not been saved are thrown away, because the object in memory is
		// replaced by what is on disk.
		fileyml = YamlConfiguration.loadConfiguration(file);
		Bukkit.getServer().getConsoleSender().sendMessage("§2Reloaded Data File!");
	}

	public static FileConfiguration get() {
		return fileyml;
	}

}
