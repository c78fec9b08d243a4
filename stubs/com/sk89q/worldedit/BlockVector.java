// Stand-in for a WorldEdit block vector: a point taken as a block's corner.
package com.sk89q.worldedit;

public class BlockVector extends Vector {
	public BlockVector(Vector point) {
		super(point.x, point.y, point.z);
	}
}
