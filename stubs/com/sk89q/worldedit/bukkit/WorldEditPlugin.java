// Stand-in for the WorldEdit plugin: //pos1 and //pos2 set the corners of a player's cuboid
// selection to the block the player stands on.
package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
	private final Map<Player, Vector[]> corners = new HashMap<>();

	// Null until both corners are set.
	public Selection getSelection(Player player) {
		Vector[] corner = corners.get(player);
		if (corner == null || corner[0] == null || corner[1] == null) {
			return null;
		}
		return new Selection(corner[0], corner[1]);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = (Player) sender;
		Location at = player.getLocation();
		Vector block = new Vector(Math.floor(at.getX()), Math.floor(at.getY()), Math.floor(at.getZ()));
		corners.computeIfAbsent(player, p -> new Vector[2])[label.equals("/pos1") ? 0 : 1] = block;
		return true;
	}
}
