// Stand-in of the Bukkit server and API, written for running and testing QuickFarmer; not the real one.
package org.bukkit;

/** Only the materials QuickFarmer names, with their numeric ids from before 1.13. */
public enum Material {
	AIR(0), GRASS(2), DIRT(3), SAPLING(6), WATER(8), STATIONARY_WATER(9), SAND(12), LONG_GRASS(31), DEAD_BUSH(32),
	YELLOW_FLOWER(37), RED_ROSE(38), BROWN_MUSHROOM(39), RED_MUSHROOM(40), CROPS(59), SOIL(60), SUGAR_CANE_BLOCK(83),
	SOUL_SAND(88), PUMPKIN_STEM(104), MELON_STEM(105), MYCEL(110), NETHER_WARTS(115), CARROT(141), POTATO(142),
	SEEDS(295), SUGAR_CANE(338), PUMPKIN_SEEDS(361), MELON_SEEDS(362), CARROT_ITEM(391), POTATO_ITEM(392);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
