// Stand-in for a WorldEdit cuboid selection between two corner blocks.
package com.sk89q.worldedit.bukkit.selections;

import com.sk89q.worldedit.Vector;

public class Selection {
	private final Vector first, second;

	public Selection(Vector first, Vector second) {
		this.first = first;
		this.second = second;
	}

	public Vector getNativeMinimumPoint() {
		return new Vector(Math.min(first.x, second.x), Math.min(first.y, second.y), Math.min(first.z, second.z));
	}

	public Vector getNativeMaximumPoint() {
		return new Vector(Math.max(first.x, second.x), Math.max(first.y, second.y), Math.max(first.z, second.z));
	}
}
