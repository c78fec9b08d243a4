// Stand-in for a WorldGuard cuboid region between two corner blocks, both included.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;

import org.bukkit.Location;

public class ProtectedCuboidRegion extends ProtectedRegion {
	private final BlockVector min, max;

	public ProtectedCuboidRegion(String id, BlockVector min, BlockVector max) {
		super(id);
		this.min = min;
		this.max = max;
	}

	// The location's block is inside: min <= floor(v) <= max on each axis.
	public boolean contains(Location location) {
		return within(location.getX(), min.x, max.x) && within(location.getY(), min.y, max.y)
				&& within(location.getZ(), min.z, max.z);
	}

	private static boolean within(double value, double min, double max) {
		return value >= min && value < max + 1;
	}
}
