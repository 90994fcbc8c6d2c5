/*
 * Handles the plugin command: no argument or help shows the help text, reload reloads all three
 * files for admins, and any other argument names an online player whose stored sign location the
 * sender is teleported to, otherwise a not-found message is sent.
 */
package Main;

import Config.Settings;

import Data.Database;

import Lang.LangFile;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor
{
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// The console or a command block may run help and reload; only a player can be warped.
		Player player = sender instanceof Player ? (Player) sender : null;
		
		if (args.length >= 1)
		{
			// Only online players resolve here, so an offline player's stored point reports not
			// found; help and reload are tested first, so they can never name a player.
			Player target = Bukkit.getPlayer(args[0]);
			if (args[0].equalsIgnoreCase("help"))
				helpMsg(sender);
			else if (args[0].equalsIgnoreCase("reload"))
				reloadFiles(sender);
			else if (player != null && target != null && Database.get().get(target.getUniqueId().toString() + ".Location") != null)
				playerTP(player, target, args[0]);
			else
				notFoundMsg(sender, args[0]);
		}
		else
		{
			helpMsg(sender);
		}
		
		// Returning true on every path keeps the server from printing the command's usage text.
		return true;
	}
	
	public void helpMsg(CommandSender player)
	{
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', startup.prefix() + LangFile.get().getString("HelpMessage")));
	}
	
	public void reloadFiles(CommandSender player)
	{
		if (player.hasPermission("pikadev.signwarp.admin"))
		{
			Settings.reload();
			Database.reload();
			LangFile.reload();
			
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', startup.prefix() + LangFile.get().getString("ReloadMessage")));
		}
		else
			noPerm(player);
	}
	
	public void playerTP(Player player, Player target, String arg)
	{
		// Keys sit under the target's UUID; getInt gives 0 when a key is absent, but onCommand has
		// already checked that Location exists.
		int X = Database.get().getInt(target.getUniqueId() + ".Location.X");
		int Y = Database.get().getInt(target.getUniqueId() + ".Location.Y");
		int Z = Database.get().getInt(target.getUniqueId() + ".Location.Z");
		
		// The destination uses the caller's current world, and the 0.5 centers on the block:
		// stored X 10 and Z -3 give 10.5 and -2.5.
		player.teleport(new Location(player.getWorld(), X + 0.5, Y, Z + 0.5));
		
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', startup.prefix() + "&6&l" + arg + " " + LangFile.get().getString("WarpSignTP")));
	}
	
	public void notFoundMsg(CommandSender player, String arg)
	{
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', startup.prefix() + "&c&l" + arg + " " + LangFile.get().getString("NotFoundSignWarpPoint")));
	}
	
	public void noPerm(CommandSender player)
	{
		player.sendMessage(ChatColor.translateAlternateColorCodes('&', startup.prefix() + LangFile.get().getString("NoPermission")));
	}
}
