/* Stand-in for the Bukkit server API: the block kinds that the plug-in names, air and one solid block. */
package org.bukkit;

public enum Material {
	AIR, STONE, OAK_SIGN, SPRUCE_SIGN, BIRCH_SIGN, JUNGLE_SIGN, ACACIA_SIGN, DARK_OAK_SIGN, CRIMSON_SIGN, WARPED_SIGN
}
