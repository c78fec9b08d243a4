// Stand-in for a WorldGuard region manager: the regions of one world, by id.
package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Location;

public class RegionManager {
	private final Map<String, ProtectedRegion> regions = new LinkedHashMap<>();

	// Replaces a region with the same id.
	public void addRegion(ProtectedRegion region) {
		regions.put(region.getId(), region);
	}

	public List<ProtectedRegion> getApplicableRegions(Location location) {
		List<ProtectedRegion> applicable = new ArrayList<>();
		for (ProtectedRegion region : regions.values()) {
			if (region.contains(location)) {
				applicable.add(region);
			}
		}
		return applicable;
	}
}
