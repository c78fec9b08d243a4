// Stand-in for a Bukkit player: a name typed at the console server, with its messages printed.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private Location location;
	public boolean op;
	public final List<String> messages = new ArrayList<>();

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	// Follows the permission's default in plugin.yml; an undeclared one is for ops only.
	public boolean hasPermission(String permission) {
		String value = Bukkit.getServer().getPluginManager().getPermissionDefault(permission);
		return value.equals("true") || value.equals("op") && op || value.equals("not op") && !op;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void teleport(Location to) {
		location = to;
	}
}
