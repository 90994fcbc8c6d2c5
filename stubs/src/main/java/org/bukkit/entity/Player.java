/* Stand-in for the Bukkit server API: an online player, with the permissions it was given. */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions;
	private Location location;
	private boolean sneaking;

	public Player(String name, Location location, Collection<String> permissions) {
		this.name = name;
		this.location = location;
		this.permissions = new HashSet<>(permissions);
	}

	public String getName() {
		return name;
	}

	/** The offline-mode id, made from the name. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneaking) {
		this.sneaking = sneaking;
	}

	@Override
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	/** Shown on the server's console as [NAME] message. */
	public void sendMessage(String message) {
		Bukkit.getServer().getConsoleSender().sendMessage("[" + name + "] " + message);
	}
}
