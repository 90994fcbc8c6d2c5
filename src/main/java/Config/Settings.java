/*
 * Loads Config.yml from the plugin's data folder into one shared static configuration, creating
 * the folder and an empty file when needed. setup must run first, because file and fileyml stay
 * null until it does. configWrite fills in defaults only while the file on disk is still empty,
 * and reload swaps in a fresh copy read from disk.
 */
package Config;

import Main.startup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Settings {

	private static startup plugin = startup.getPlugin(startup.class);
	public static FileConfiguration fileyml;
	public static File file;

	public static void setup() {
		file = new File(plugin.getDataFolder(), "Config.yml");

		File dir = plugin.getDataFolder();

		if (!file.exists()) {
			try {
				// mkdir creates only the data folder itself, one level, which is all the file
				// needs.
				dir.mkdir();
				file.createNewFile();
				Bukkit.getServer().getConsoleSender().sendMessage("§2Created Config File");
			} catch (IOException e) {
			}
		}
		fileyml = YamlConfiguration.loadConfiguration(file);
	}

	public static void configWrite() {
		// This checks the byte size on disk, not the keys: a newly created file is 0 bytes and
		// gets all three defaults, while a file with any content, even one that lacks these keys,
		// is left alone.
		if (file.length() == 0) {
			get().set("Prefix", "&7&l&m=&b&l &6Sign&eWarp &7&l&m=&8 » ");
			get().set("Lang", "En");
			
			List<String> list = new ArrayList<>();
			list.add("ExampleWorld");
			get().set("DisabledWorlds", list);
			save();
		}
	}

	public static void save() {
		try {
			fileyml.save(file);
		} catch (IOException e) {
			Bukkit.getServer().getConsoleSender().sendMessage("§4Error Occurred While Saving Config File!");
		}
	}

	public static void reload() {
		// reload replaces the object that get() returns, but listeners that copied the prefix at
		// construction keep their old copy.
		fileyml = YamlConfiguration.loadConfiguration(file);
		Bukkit.getServer().getConsoleSender().sendMessage("§2Reloaded Config File!");
	}

	public static FileConfiguration get() {
		return fileyml;
	}
}
