/*
 * Turns an empty sign into a player's single warp point when the player sneaks and right-clicks
 * it, and stores the owner, world and block coordinates under the player's UUID in Database. It
 * also gives every joining or already online player an entry. It reads the prefix and disabled
 * worlds from Settings and message text from LangFile, so Settings, Database and LangFile must be
 * set up before the listener is built or an event arrives.
 */
package Config;

import Data.Database;

import Lang.LangFile;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class SettingsController implements Listener {

	/**
	 * Read once when the listener is built, so Settings.setup must already have run, and a later
	 * config reload does not change this copy.
	 */
	String prefix = Settings.get().getString("Prefix");

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		// The admin permission is enough on its own, without the use permission.
		if (player.hasPermission("pikadev.signwarp.use") || player.hasPermission("pikadev.signwarp.admin")) {
			// getClickedBlock is only reliable for RIGHT_CLICK_BLOCK, which is why the action
			// check comes before the material checks.
			if (event.getAction() == Action.RIGHT_CLICK_BLOCK && player.isSneaking()) {
				// Only these eight standing-sign materials are accepted; a block of any other type
				// is ignored.
				if (event.getClickedBlock().getType() == Material.OAK_SIGN
						|| event.getClickedBlock().getType() == Material.SPRUCE_SIGN
						|| event.getClickedBlock().getType() == Material.BIRCH_SIGN
						|| event.getClickedBlock().getType() == Material.JUNGLE_SIGN
						|| event.getClickedBlock().getType() == Material.ACACIA_SIGN
						|| event.getClickedBlock().getType() == Material.DARK_OAK_SIGN
						|| event.getClickedBlock().getType() == Material.CRIMSON_SIGN
						|| event.getClickedBlock().getType() == Material.WARPED_SIGN) {

					Block block = event.getClickedBlock();
					Sign sign = (Sign) block.getState();
					String[] lines = sign.getLines();
					// Claimed signs get the owner's name on the first line, so this check stops a
					// sign from being claimed twice.
					if (lines[0].equals("")) {

						// In a disabled world the click does nothing, and the player gets no
						// message.
						if (!Settings.get().getStringList("DisabledWorlds").contains(player.getWorld().getName())) {

							// getInt reads a missing count as 0, so a player with no entry or a
							// count of 0 may claim, and a count of 1 means the player already has
							// a point, which limits each player to one.
							if (Database.get().getInt(player.getUniqueId() + ".MaxWarpPoint") < 1) {
								Database.get().set(player.getUniqueId().toString() + ".Owner", player.getName());
								Database.get().set(player.getUniqueId().toString() + ".MaxWarpPoint", 1);
								Database.get().set(player.getUniqueId().toString() + ".World",
										player.getWorld().getName());
								Database.get().set(player.getUniqueId().toString() + ".Location.X",
										event.getClickedBlock().getLocation().getBlockX());
								Database.get().set(player.getUniqueId().toString() + ".Location.Y",
										event.getClickedBlock().getLocation().getBlockY());
								Database.get().set(player.getUniqueId().toString() + ".Location.Z",
										event.getClickedBlock().getLocation().getBlockZ());

								// The two colour codes come out as four characters ahead of the
								// name, for example "Steve" becomes nine characters, and
								// DataController strips exactly those four with substring(4).
								sign.setLine(0,
										ChatColor.translateAlternateColorCodes('&', "&a&l" + player.getName()));
								sign.setLine(1, ChatColor.translateAlternateColorCodes('&',
										LangFile.get().getString("SignLine-2")));
								sign.setLine(2, ChatColor.translateAlternateColorCodes('&',
										LangFile.get().getString("SignLine-3")));
								sign.setLine(3, ChatColor.translateAlternateColorCodes('&',
										LangFile.get().getString("SignLine-4")));

								player.sendMessage(ChatColor.translateAlternateColorCodes('&',
										prefix + LangFile.get().getString("AddedSignWarpPoint")));
								// The sign lines were changed on a snapshot of the block state,
								// and update writes them back to the world. Without it the player
								// gets the message but the sign stays blank.
								sign.update();
								Database.get().options().copyDefaults(true);
								Database.save();
							} else {
								player.sendMessage(ChatColor.translateAlternateColorCodes('&',
										prefix + LangFile.get().getString("MaxSignWarpPoint")));
							}
						}

					}
				}
			}
		}
	}

	@EventHandler
	public void onJoinPlayer(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// getString returns the text of a stored number, so only a player with no count at all is
		// seeded with 0, and an existing count is kept.
		if (Database.get().getString(player.getUniqueId().toString() + ".MaxWarpPoint") == null) {
			Database.get().set(player.getUniqueId().toString() + ".Owner", player.getName());
			Database.get().set(player.getUniqueId().toString() + ".MaxWarpPoint", 0);
			Database.get().options().copyDefaults(true);
			Database.save();
		}
	}

	/**
	 * Sets up every online player's entry, keeping the MaxWarpPoint of one who already owns a point
	 * (a missing count reads as 0), saving once per player.
	 */
	public static void playerLoad() {
		for (Player player : Bukkit.getOnlinePlayers()) {
			// Owner is rewritten with the current name, which is the name DataController compares
			// against a sign's first line.
			Database.get().set(player.getUniqueId().toString() + ".Owner", player.getName());
			Database.get().set(player.getUniqueId().toString() + ".MaxWarpPoint",
					Database.get().getInt(player.getUniqueId() + ".MaxWarpPoint"));
			Database.get().options().copyDefaults(true);
			Database.save();
		}
	}
}
