/*
 * Plugin entry point: onEnable loads settings, registers listeners and the iswarp command, creates
 * the data and language files, and fills an empty language file with English defaults before any
 * message is read. prefix reads the Prefix setting on each call, so a reload changes it without a
 * restart.
 */
package Main;

import Config.Settings;
import Config.SettingsController;

import Data.DataController;
import Data.Database;

import Lang.LangFile;
import Lang.LangSetup;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import org.bstats.bukkit.Metrics;

public class startup extends JavaPlugin implements Listener
{
	private static Commands cmds = new Commands();
	
	public void onEnable()
	{
		/* Creates Config And Writes Default Settings */
		Settings.setup();
		// Settings comes first because LangFile.setup names its file from the Lang setting.
		Settings.configWrite();
		
		Bukkit.getPluginManager().registerEvents(new SettingsController(), this); /* Listener Register For Settings*/
		Bukkit.getPluginManager().registerEvents(new DataController(), this); /* Listener Register For Data And Sign */
		
		getCommand("iswarp").setExecutor(cmds);
		
		Database.setup(); /* Creates Database */
		LangFile.setup(); /* Creates Language File */
		
		File langFile = new File(getDataFolder() + File.separator + "Lang", Settings.get().getString("Lang") + ".yml");
		// A file just created by LangFile.setup has length 0, as does a missing one, so defaults
		// go only into an empty file and edits survive restarts.
		if (langFile.length() == 0)
			LangSetup.langSetupEn(); /* Default English Setup For Language File */
		
		SettingsController.playerLoad();
        
        /* Metrics plugin id */
        int pluginId = 0;
		new Metrics(this, pluginId);

		getLogger().info("§aSaved Lang File!");
		getLogger().info("§aSaved Data File!");
		getLogger().info("§aSaved Config File!");
		getLogger().info("§6Acme§eSoft §6Warp Sign §2Active...");
		getLogger().info("§eDeveloper: §6Acme§eSoft");
		getLogger().info("§eVersion: 1.0");
		getLogger().info("§dwww.server.example");
	}
	
	public void onDisable()
	{
		getLogger().info("§6Acme§eSoft §6Warp Sign §cInActive...");
		getLogger().info("§eDeveloper: §6Acme§eSoft");
		getLogger().info("§eVersion: 1.0");
		getLogger().info("§dwww.server.example");
	}
	
	public static String prefix()
	{
		return Settings.get().getString("Prefix");
	}
}
