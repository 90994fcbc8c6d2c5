/*
 * Protects the warp signs stored in Database. It cancels sign edits whose first line copies an
 * online owner's coloured name. When a warp sign, or the block under it, is broken, the owner or
 * an admin clears the stored location and count, and anyone else is refused. It also cancels
 * placing a block in the space right above a warp sign's support. ownerAt links a block back to
 * its owning UUID by scanning every top-level entry, and each change is saved to disk at once.
 */
package Data;

import Config.Settings;

import Lang.LangFile;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;

public class DataController implements Listener {

	/**
	 * Copied once at construction, like the prefix in SettingsController.
	 */
	String prefix = Settings.get().getString("Prefix");
	
	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		// A sign with all four lines blank is always allowed through.
		if ((event.getLines()[0].equalsIgnoreCase("")) && (event.getLines()[1].equalsIgnoreCase(""))
				&& ((event.getLines()[2].equalsIgnoreCase(""))) && ((event.getLines()[3].equalsIgnoreCase("")))) {
			return;
		}
		// A first line of four characters or fewer cannot hold the colour codes plus a name.
		if (event.getLines()[0].length() > 4) {
			// Skip the four color code characters in front of the owner's name
			String unColoredName = event.getLines()[0].substring(4);
			// Only online players are found, so when the owner is offline the edit is allowed.
			Player owner = Bukkit.getPlayer(unColoredName);
			Player player = event.getPlayer();
			if (owner != null && Database.get().get(owner.getUniqueId().toString()) != null) {
				// Matches only the exact styled form, ignoring case: with Owner "Steve", a first
				// line of "§a§lsteve" is cancelled but a plain "Steve" is not.
				if (event.getLines()[0].equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&',
						"&a&l" + Database.get().getString(owner.getUniqueId() + ".Owner")))) {
					event.setCancelled(true);
					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							prefix + LangFile.get().getString("NoPermission")));
				}
			}
		}
	}

	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		Player player = event.getPlayer();
		// Any sign block state qualifies here, so wall signs are included as well as the standing
		// types.
		if (event.getBlock().getState() instanceof Sign) {
			Sign sign = (Sign) event.getBlock().getState();
			if (sign.getLines()[0].length() > 4) {
				String unColoredName = sign.getLines()[0].substring(4);
				// The owner is whoever stored a warp sign at this block, online or not.
				String owner = ownerAt(event.getBlock().getLocation());
				if (owner == null) {
					return;
				}
				Player ownerPlayer = Bukkit.getPlayer(UUID.fromString(owner));
				// The owner's Location is removed and the count set to 0, which lets
				// SettingsController accept a new claim, while the World entry stays.
				if (owner.equals(player.getUniqueId().toString())) {
					Database.get().set(player.getUniqueId().toString() + ".Location", null);
					Database.get().set(player.getUniqueId().toString() + ".MaxWarpPoint", 0);

					player.sendMessage(ChatColor.translateAlternateColorCodes('&',
							prefix + LangFile.get().getString("RemovedSignWarpPoint")));
					Database.save();
				} else if (player.hasPermission("pikadev.signwarp.admin")) {
					Database.get().set(owner + ".Location", null);
					Database.get().set(owner + ".MaxWarpPoint", 0);

					if (ownerPlayer != null) {
						ownerPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&6&l" + unColoredName + " "
								+ LangFile.get().getString("AdminRemovedSignWarpPoint")));
					}
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&6&l" + unColoredName + " "
							+ LangFile.get().getString("AdminRemovedSignWarpPoint")));
					Database.save();
				} else {
					// Cancelling keeps both the sign and its stored entry unchanged.
					event.setCancelled(true);
					player.sendMessage(
							ChatColor.translateAlternateColorCodes('&', prefix + LangFile.get().getString("NoPermission")));
				}
			}
		} else {

			// A standing sign drops when the block under it goes, so breaking that block is
			// handled like breaking the sign above it.
			if (event.getBlock().getLocation().getWorld()
					.getBlockAt(event.getBlock().getLocation().add(0, 1, 0)).getState() instanceof Sign) {

				Sign sign = (Sign) event.getBlock().getLocation().getWorld()
						.getBlockAt(event.getBlock().getLocation().add(0, 1, 0)).getState();
				if (sign.getLines()[0].length() > 4) {
					String unColoredName = sign.getLines()[0].substring(4);
					// The owner is looked up at the sign's position, one block up, and not at the
					// block that was broken.
					String owner = ownerAt(event.getBlock().getLocation().add(0, 1, 0));
					if (owner == null) {
						return;
					}
					Player ownerPlayer = Bukkit.getPlayer(UUID.fromString(owner));
					if (owner.equals(player.getUniqueId().toString())) {
						Database.get().set(player.getUniqueId().toString() + ".Location", null);
						Database.get().set(player.getUniqueId().toString() + ".MaxWarpPoint", 0);

						player.sendMessage(ChatColor.translateAlternateColorCodes('&',
								prefix + LangFile.get().getString("RemovedSignWarpPoint")));
						Database.save();
					} else if (player.hasPermission("pikadev.signwarp.admin")) {
						Database.get().set(owner + ".Location", null);
						Database.get().set(owner + ".MaxWarpPoint", 0);

						if (ownerPlayer != null) {
							ownerPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&',
									prefix + "&6&l" + unColoredName + " "
											+ LangFile.get().getString("AdminRemovedSignWarpPoint")));
						}
						player.sendMessage(ChatColor.translateAlternateColorCodes('&',
								prefix + "&6&l" + unColoredName + " "
										+ LangFile.get().getString("AdminRemovedSignWarpPoint")));
						Database.save();
					} else {
						event.setCancelled(true);
						player.sendMessage(
								ChatColor.translateAlternateColorCodes('&', prefix + LangFile.get().getString("NoPermission")));
					}
				}
			}
		}
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		// Placement is only checked when the block right under the new one is one of the eight
		// standing-sign types.
		if (event.getBlock().getLocation().getWorld()
				.getBlockAt(event.getBlock().getLocation().subtract(0, 1, 0)).getType().equals(Material.OAK_SIGN)
				|| event.getBlock().getLocation().getWorld()
				.getBlockAt(event.getBlock().getLocation().subtract(0, 1, 0)).getType().equals(Material.SPRUCE_SIGN)
				|| event.getBlock().getLocation().getWorld()
				.getBlockAt(event.getBlock().getLocation().subtract(0, 1, 0)).getType().equals(Material.BIRCH_SIGN)
				|| event.getBlock().getLocation().getWorld()
				.getBlockAt(event.getBlock().getLocation().subtract(0, 1, 0)).getType().equals(Material.JUNGLE_SIGN)
				|| event.getBlock().getLocation().getWorld()
				.getBlockAt(event.getBlock().getLocation().subtract(0, 1, 0)).getType().equals(Material.ACACIA_SIGN)
				|| event.getBlock().getLocation().getWorld()
				.getBlockAt(event.getBlock().getLocation().subtract(0, 1, 0)).getType().equals(Material.DARK_OAK_SIGN)
				|| event.getBlock().getLocation().getWorld()
				.getBlockAt(event.getBlock().getLocation().subtract(0, 1, 0)).getType().equals(Material.CRIMSON_SIGN)
				|| event.getBlock().getLocation().getWorld()
				.getBlockAt(event.getBlock().getLocation().subtract(0, 1, 0)).getType().equals(Material.WARPED_SIGN)) {

			// Each top-level key is a player UUID. An entry with a World but without Location reads
			// as 0, 0, 0, so it guards (0, 1, 0) in that world.
			for (String UUID : Database.get().getKeys(false)) {

				double x = Database.get().getDouble(UUID + ".Location.X");
				double y = Database.get().getDouble(UUID + ".Location.Y");
				double z = Database.get().getDouble(UUID + ".Location.Z");

				// Stored Y plus one is the block above the warp sign, and the stored World must be
				// the placed block's; a sign at (10, 64, -5) blocks placement at (10, 65, -5).
				Location warpplaceprotect = new Location(event.getBlock().getWorld(), x, y + 1, z);
				
				// A block location has whole-number coordinates and no yaw or pitch, so equals
				// holds when x, y + 1 and z match the stored values.
				if (event.getBlock().getLocation().equals(warpplaceprotect)
						&& event.getBlock().getWorld().getName().equals(Database.get().getString(UUID + ".World"))) {
					event.setCancelled(true);
					// One match is enough to cancel, so the scan stops there.
					break;
				}
			}
		}
	}

	/** The UUID of the player whose stored warp sign stands at this block, or null. */
	private static String ownerAt(Location location) {
		// Every call scans all stored players, and if two entries name the same block the first
		// key returned wins.
		for (String owner : Database.get().getKeys(false)) {
			// Removed points have a null Location, and without this check their coordinates would
			// read as 0, 0, 0 and match a sign at the origin.
			if (Database.get().get(owner + ".Location") != null
					&& location.getWorld().getName().equals(Database.get().getString(owner + ".World"))
					&& location.getBlockX() == Database.get().getInt(owner + ".Location.X")
					&& location.getBlockY() == Database.get().getInt(owner + ".Location.Y")
					&& location.getBlockZ() == Database.get().getInt(owner + ".Location.Z")) {
				return owner;
			}
		}
		return null;
	}
}
