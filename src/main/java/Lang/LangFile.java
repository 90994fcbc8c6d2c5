/*
 * Keeps the language YAML in shared static fields: setup resolves Lang/<Lang setting>.yml under
 * the data folder, creates it empty if absent and loads it, while get, save and reload reuse that
 * state, so setup must run first.
 */
package Lang;

import Config.Settings;

import Main.startup;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LangFile 
{
	private static startup plugin = startup.getPlugin(startup.class);
	
	public static FileConfiguration fileyml;
    public static File file;

	public static void setup()
	{
		// The Lang setting must already be loaded; a Lang value of en gives Lang/en.yml.
		file = new File(plugin.getDataFolder() + File.separator + "Lang", Settings.get().getString("Lang") + ".yml");
		File langFolder = new File(plugin.getDataFolder() + File.separator + "Lang");
		
		if (!file.exists())
		{
			try
			{
				langFolder.mkdir();
				file.createNewFile();	
				Bukkit.getServer().getConsoleSender().sendMessage("§2Created Lang File");
			}
			catch (IOException e)
			{
				Bukkit.getServer().getConsoleSender().sendMessage("§4Error Occurred While Created Lang File!");
			}
		}
		
		fileyml = YamlConfiguration.loadConfiguration(file);
	}
	
	public static void save()
	{
		try
        {
            fileyml.save(file);
        }
        catch (IOException e)
        {
        	Bukkit.getServer().getConsoleSender().sendMessage("§4Error Occurred While Saving Lang File!");
        }
	}
	
	public static void reload()
	{
        // Rereads the path fixed by setup, so a changed Lang value needs setup to run again.
        fileyml = YamlConfiguration.loadConfiguration(file);
        Bukkit.getServer().getConsoleSender().sendMessage("§2Reloaded Lang File!");
	}
	
	public static FileConfiguration get()
    {
        return fileyml;
    }
}
