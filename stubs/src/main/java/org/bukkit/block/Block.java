/* Stand-in for the Bukkit server API: one block of a world; a sign block keeps its four lines. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	String[] lines = { "", "", "", "" };

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Material getType() {
		return type;
	}

	/** A new block, so a sign set here is blank. */
	public void setType(Material type) {
		this.type = type;
		lines = new String[] { "", "", "", "" };
	}

	/** A new location on each call. */
	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	/** A snapshot: a Sign for a sign block. */
	public BlockState getState() {
		return type.name().endsWith("_SIGN") ? new Sign(this) : new BlockState(this);
	}
}
