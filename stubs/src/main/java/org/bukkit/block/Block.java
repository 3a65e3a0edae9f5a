// Stand-in of the Bukkit server and API, written for running and testing QuickFarmer; not the real one.
package org.bukkit.block;

import java.io.PrintStream;

import org.bukkit.Material;
import org.bukkit.World;

/** Prints each change as "block x y z MATERIAL:data". */
public class Block {
	private final World world;
	private final int x, y, z;
	private final PrintStream out;
	private Material type = Material.AIR;
	private byte data;

	public Block(World world, int x, int y, int z, PrintStream out) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.out = out;
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face, 1);
	}

	public Block getRelative(BlockFace face, int distance) {
		return world.getBlockAt(x + face.x * distance, y + face.y * distance, z + face.z * distance);
	}

	public Material getType() {
		return type;
	}

	public boolean setTypeId(int id) {
		return setTypeIdAndData(id, (byte) 0, true);
	}

	/**
	 * applyPhysics is ignored and no neighbour updates run; in Bukkit, true applies physics after
	 * the change.
	 */
	public boolean setTypeIdAndData(int id, byte data, boolean applyPhysics) {
		for (Material material : Material.values()) {
			if (material.getId() == id) {
				type = material;
				this.data = data;
				out.println("block " + x + " " + y + " " + z + " " + type + ":" + data);
				return true;
			}
		}
		throw new IllegalArgumentException("No material with id " + id);
	}

	public BlockState getState() {
		return new BlockState() {
		};
	}

	public int getLightLevel() {
		return world.getLightLevel();
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}
}
