// Stand-in of the Bukkit server and API, written for running and testing QuickFarmer; not the real one.
package org.bukkit;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;

/** Every block is air until set; one light level stands for every block. */
public class World {
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
	private final PrintStream out;
	private int lightLevel = 15;

	public World(PrintStream out) {
		this.out = out;
	}

	public Block getBlockAt(int x, int y, int z) {
		List<Integer> key = Arrays.asList(x, y, z);
		Block block = blocks.get(key);
		if (block == null) {
			blocks.put(key, block = new Block(this, x, y, z, out));
		}
		return block;
	}

	/** The air block just above the highest block of the column that is not air (the block at y 0 when all are air). */
	public Block getHighestBlockAt(int x, int z) {
		int y = 0;
		for (Block block : blocks.values()) {
			if (block.getX() == x && block.getZ() == z && block.getType() != Material.AIR && block.getY() >= y) {
				y = block.getY() + 1;
			}
		}
		return getBlockAt(x, y, z);
	}

	public int getLightLevel() {
		return lightLevel;
	}

	public void setLightLevel(int lightLevel) {
		this.lightLevel = lightLevel;
	}
}
