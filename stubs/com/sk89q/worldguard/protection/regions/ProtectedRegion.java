// Stand-in for a WorldGuard region: an id and the blocks it holds.
package com.sk89q.worldguard.protection.regions;

import org.bukkit.Location;

public abstract class ProtectedRegion {
	private final String id;

	protected ProtectedRegion(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public abstract boolean contains(Location location);
}
