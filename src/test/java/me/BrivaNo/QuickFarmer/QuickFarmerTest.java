/*
 * Runs the QuickFarmer plugin end to end inside org.bukkit.Server from the stubs and checks what
 * it prints. Each test calls start first; start may write the bundled config.yml with chosen paths
 * changed, then loads the plugin into a new server that prints into one shared buffer, and server
 * stays null until then. run sends console lines, then returns and clears what was printed since
 * its previous call, so each assertion sees only the output of its own lines. savedLength reads
 * config.yml back to see what the plugin saved for a user.
 */
package me.BrivaNo.QuickFarmer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plugin loaded by the stand-in server from its plugin.yml, driven with console lines, as in README.md. */
class QuickFarmerTest {
	/**
	 * Names of the kinds under settings.seeds; allSeedsOffAnd sets each one to false, and a name
	 * missing here keeps its value from config.yml.
	 */
	private static final String[] SEEDS = { "wheat", "potatoes", "carrots", "melon", "pumpkin", "saplings",
			"sugarcane", "grass_and_ferns", "dead_bush", "netherwart", "flowers", "mushrooms" };
	/**
	 * JUnit gives each test a new empty folder, which serves as the plugins folder, so the
	 * plugin's data folder is dir/QuickFarmer, named after plugin.yml.
	 */
	@TempDir
	File dir;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	/** Starts the server; with settings, the bundled config.yml is written first with each path set to the value after it. */
	private String start(Object... settings) throws Exception {
		// With no settings nothing is written, so startWritesConfigAndLogsPlantableKinds can check
		// that the plugin creates config.yml itself.
		if (settings.length > 0) {
			// new File(URI) accepts only a file: URI, so config.yml must come from a resources
			// folder on the classpath, not from inside a jar.
			FileConfiguration config = FileConfiguration.load(new File(QuickFarmer.class.getResource("/config.yml").toURI()));
			// settings are path/value pairs applied in order, so a later pair for the same path
			// wins; an odd count throws at settings[i + 1].
			for (int i = 0; i < settings.length; i += 2) {
				config.set((String) settings[i], settings[i + 1]);
			}
			// The folder must exist first, since FileConfiguration.save makes no parent folders.
			new File(dir, "QuickFarmer").mkdirs();
			config.save(configFile());
		}
		server = new Server(new PrintStream(out, true, "UTF-8"));
		server.load(QuickFarmer.class.getClassLoader(), dir);
		return run();
	}

	/**
	 * All false pairs come before the given ones, so a given seed path wins:
	 * allSeedsOffAnd("settings.seeds.wheat", true) gives 24 entries setting wheat false, then 2
	 * setting it true.
	 */
	private static Object[] allSeedsOffAnd(Object... settings) {
		List<Object> all = new ArrayList<Object>();
		for (String seed : SEEDS) {
			all.addAll(Arrays.asList("settings.seeds." + seed, false));
		}
		all.addAll(Arrays.asList(settings));
		return all.toArray();
	}

	/** What was printed since the last call, with these console lines. */
	private String run(String... lines) throws Exception {
		for (String line : lines) {
			server.console(line);
		}
		// The text is decoded as UTF-8, as it was encoded in start, so the § of colour codes
		// survives.
		String printed = out.toString("UTF-8");
		out.reset();
		return printed;
	}

	private void expect(String printed, String... lines) throws Exception {
		String output = run(lines);
		assertTrue(output.contains(printed), output);
	}

	private File configFile() {
		return new File(dir, "QuickFarmer/config.yml");
	}

	private int savedLength(String name) {
		// Read afresh from disk, so it shows what the plugin last saved; getInt gives 0 for a
		// missing path, so a removed user and a saved 0 look alike.
		return FileConfiguration.load(configFile()).getInt("users." + name + ".length");
	}

	private int amountInHand() {
		return server.getPlayer("Steve").getItemInHand().getAmount();
	}

	// 1. Start

	@Test
	void startWritesConfigAndLogsPlantableKinds() throws Exception {
		String log = start();
		assertTrue(configFile().exists());
		assertTrue(log.contains("Loading settings") && log.contains("QuickFarmerv1.0 has successfully enabled!"), log);
		assertTrue(log.contains("Plantable seeds with QuickFarmer: §bCARROTS, §9DEAD BUSHES, ")
				&& log.contains(", & §eWHEAT"), log);
	}

	@Test
	void onlyKindsSwitchedOnAreListedAndPlanted() throws Exception {
		String log = start(allSeedsOffAnd("settings.seeds.wheat", true, "settings.seeds.carrots", true));
		assertTrue(log.contains("Plantable seeds with QuickFarmer: §bCARROTS & §eWHEAT"), log);
		run("join Steve quickfarmer.use", "as Steve qf", "set 0 64 0 DIRT", "set 1 64 0 SOIL", "hold Steve SAPLING 5");
		// Saplings are off, so clicking dirt with one prints nothing: no block, no message, no
		// cancelled click.
		assertEquals("", run("click Steve 0 64 0 UP"));
		expect("block 1 65 0 CROPS:0", "hold Steve SEEDS 5", "click Steve 1 64 0 UP");
	}

	// 2. Toggle

	@Test
	void toggleAddsThenRemovesUserAndSaves() throws Exception {
		start();
		run("join Steve quickfarmer.use", "join Alex");
		expect("[Steve] §aQuickFarmer set to 8", "as Steve qf");
		assertEquals(8, savedLength("Steve"));
		expect("[Steve] §eQuickFarmer has been disabled!", "as Steve quickfarmer");
		assertEquals(0, savedLength("Steve"));
		expect("[Alex] §cYou do not have permission to use /<QuickFarmer|qp> !", "as Alex qf");
	}

	// 3. Set the length

	@Test
	void lengthIsSetWithinRange() throws Exception {
		start();
		run("join Steve quickfarmer.use", "join Alex");
		// While Steve is not a user, 1 is below the minimum 2; the usage "/qf [" follows because
		// onCommand answered false and Server.dispatch sends the usage.
		expect("[Steve] §eYou must enter a value between 2 & 16, inclusively!\n[Steve] /qf [", "as Steve qf 1");
		expect("[Steve] QuickFarmer set to 2", "as Steve qf 2");
		expect("[Steve] §aQuickFarmer set to 16", "as Steve qf 16");
		assertEquals(16, savedLength("Steve"));
		expect("inclusively!\n[Steve] §eQuickFarmer set to: 16", "as Steve qf 17");
		expect("[Steve] §cINVALID ENTRY! For valid entries, enter: /<QuickFarmer|qp> info\n[Steve] /qf [", "as Steve qf ten");
		// Now that Steve is a user at 16, the same 1 switches him off instead of being refused.
		expect("[Steve] §eQuickFarmer has been disabled!", "as Steve qf 1");
		assertEquals(0, savedLength("Steve"));
		expect("[Alex] §cYou do not have permission to use /<QuickFarmer|qp> <X> ", "as Alex qf 5");
	}

	// 4. View

	@Test
	void viewShowsLength() throws Exception {
		start();
		run("join Steve quickfarmer.use", "join Alex");
		expect("[Steve] §aYou are not a user of QuickFarmer currently!", "as Steve qf view");
		expect("[Steve] §aQuickFarmer set to 5", "as Steve qf 5", "as Steve qf view");
		expect("[Alex] §cYou do not have permission to use /<QuickFarmer|qp> view", "as Alex qf view");
	}

	// 5. Info

	@Test
	void infoColoursCommandsByPermission() throws Exception {
		start();
		run("join Steve quickfarmer.use", "join Op quickfarmer.reload");
		// A command shows green (§a) where the sender has its permission and red (§c) where not:
		// Steve has only quickfarmer.use, Op only quickfarmer.reload.
		String steve = run("as Steve qf info");
		assertTrue(steve.contains("[Steve] §c/<QuickFarmer|qf> reload") && steve.contains("[Steve] §a/<QuickFarmer|qf> view")
				&& steve.contains("[Steve] §aQuickFarmer's plantable seeds : §bCARROTS"), steve);
		String op = run("as Op qf info");
		assertTrue(op.contains("[Op] §a/<QuickFarmer|qf> reload") && op.contains("[Op] §c/<QuickFarmer|qf> view"), op);
		expect("[QuickFarmer] /<quickfarmer|qf> <X> - Sets length to <X>, where 1<X<16", "qf info");
	}

	// 6. Reload

	@Test
	void reloadReadsConfigAgain() throws Exception {
		start("settings.auto_register", true);
		run("join Steve quickfarmer.use quickfarmer.reload", "join Alex", "as Steve qf 5");
		FileConfiguration config = FileConfiguration.load(configFile());
		config.set("settings.length.max", 32);
		config.save(configFile());
		String output = run("as Steve qf reload");
		assertTrue(output.contains("[Steve] §aQuickFarmer has successfully reloaded! QuickFarmer set to : 5")
				&& output.contains("QuickFarmer v1.0 has successfully reloaded!"), output);
		expect("between 2 & 32", "as Steve qf 40");
		expect("[Alex] §cYou do not have permission to use /<QuickFarmer|qp> reload", "as Alex qf reload");
		config.set("settings.length.max", 100);
		config.save(configFile());
		expect("[Steve] §cQuickFarmer was reloaded, but some problems arose! \n[Steve] §cQuickFarmer may or may not",
				"qf reload");
	}

	// 7. Wrong use

	@Test
	void wrongUseGetsUsageOrConsoleError() throws Exception {
		start();
		run("join Steve quickfarmer.use");
		expect("[Steve] §cTOO MANY ARGUMENTS! For more info, visit: /<QuickFarmer|qf> info\n[Steve] /qf [", "as Steve qf 3 4");
		expect("INVALID CONSOLE COMMAND!", "qf");
		expect("INVALID CONSOLE COMMAND!", "quickfarmer view");
	}

	// 8. Plant a row

	@Test
	void userClickOnTopPlantsRow() throws Exception {
		start();
		// Column x 0, z 1 is protected, so the server cancels placing there; column x 3, z 0 is
		// protected at the clicked block itself.
		run("join Steve quickfarmer.use", "set 0 64 0 SOIL", "set 0 64 1 SOIL", "set 0 64 2 SOIL", "hold Steve SEEDS 10",
				"protect 0 1", "set 3 64 0 SOIL", "set 3 64 1 SOIL", "protect 3 0");
		assertEquals("", run("click Steve 0 64 0 UP"));
		run("as Steve qf");
		assertEquals("", run("click Steve 0 64 0 NORTH"));
		// With yaw 0 the row runs toward +z from the clicked block; z 1 is left out by the
		// cancelled place, and the click is cancelled after planting, so that message comes last.
		String output = run("click Steve 0 64 0 UP");
		assertTrue(output.contains("block 0 65 0 CROPS:0\n") && !output.contains("block 0 65 1 ")
				&& output.contains("block 0 65 2 CROPS:0\n") && output.endsWith("click cancelled\n"), output);
		// Two seeds were used, 10 - 2 = 8; the refused spot at z 1 used none.
		assertEquals(8, amountInHand());
		assertFalse(run("click Steve 3 64 0 UP").contains("block 3 65 "));
	}

	@Test
	void yawChoosesDirection() throws Exception {
		start();
		// Length 2 makes a row of the clicked block and one neighbour, and the first click already
		// plants above the clicked block, so each check names only the neighbour: yaw -90 gives
		// +x, 90 gives -x, 180 gives -z and 0 gives +z.
		run("join Steve quickfarmer.use", "as Steve qf 2", "hold Steve SEEDS 10", "set 0 64 0 SOIL", "set 1 64 0 SOIL",
				"set -1 64 0 SOIL", "set 0 64 1 SOIL", "set 0 64 -1 SOIL");
		expect("block 1 65 0 CROPS", "face Steve -90", "click Steve 0 64 0 UP");
		expect("block -1 65 0 CROPS", "face Steve 90", "click Steve 0 64 0 UP");
		expect("block 0 65 -1 CROPS", "face Steve 180", "click Steve 0 64 0 UP");
		expect("block 0 65 1 CROPS", "face Steve 0", "click Steve 0 64 0 UP");
	}

	@Test
	void eachKindPlantsOnlyOnItsSurface() throws Exception {
		start();
		run("join Steve quickfarmer.use", "as Steve qf 2", "light 13");
		// held item[:data], surface, what is planted on it ("-": nothing), and the block north of it
		String[] cases = { "SEEDS SOIL CROPS:0", "CARROT_ITEM SOIL CARROT:0", "POTATO_ITEM SOIL POTATO:0",
				"MELON_SEEDS SOIL MELON_STEM:0", "PUMPKIN_SEEDS SOIL PUMPKIN_STEM:0", "SEEDS DIRT -",
				"SAPLING:2 DIRT SAPLING:2", "LONG_GRASS:1 GRASS LONG_GRASS:1", "YELLOW_FLOWER GRASS YELLOW_FLOWER:0",
				"RED_ROSE DIRT RED_ROSE:0", "RED_ROSE SAND -", "SUGAR_CANE SAND SUGAR_CANE_BLOCK:0 WATER",
				"SUGAR_CANE GRASS SUGAR_CANE_BLOCK:0 STATIONARY_WATER", "SUGAR_CANE DIRT -", "SUGAR_CANE SOIL - WATER",
				"NETHER_WARTS SOUL_SAND NETHER_WARTS:0", "NETHER_WARTS DIRT -", "DEAD_BUSH SAND DEAD_BUSH:0",
				"DEAD_BUSH DIRT -", "RED_MUSHROOM MYCEL RED_MUSHROOM:0", "BROWN_MUSHROOM DIRT -" };
		for (int x = 0; x < cases.length; x++) {
			// Appending ":0" yields a data value even when none is written: "SAPLING:2" splits to
			// SAPLING, 2, 0 and "SEEDS" to SEEDS, 0, so item[1] is 2 and 0.
			String[] c = cases[x].split(" "), item = (c[0] + ":0").split(":");
			// Each case gets its own column x, so no case sees another's blocks; without a fourth
			// word the console ignores the empty line.
			String output = run(c.length > 3 ? "set " + x + " 64 -1 " + c[3] : "", "set " + x + " 64 0 " + c[1],
					"hold Steve " + item[0] + " 5 " + item[1], "click Steve " + x + " 64 0 UP");
			// For "-" the check is only that the click was not cancelled, since a planted row ends
			// in a cancelled click.
			assertTrue(c[2].equals("-") ? !output.contains("cancelled") : output.contains("block " + x + " 65 0 " + c[2]), cases[x]);
		}
		// A brown mushroom refused on open dirt is planted once a dirt block sits above the spot
		// at y 70; at light 14 it is refused even on mycelium.
		run("set 40 64 0 DIRT", "set 40 70 0 DIRT", "hold Steve BROWN_MUSHROOM 5");
		expect("block 40 65 0 BROWN_MUSHROOM:0", "click Steve 40 64 0 UP");
		run("set 41 64 0 MYCEL", "light 14");
		assertEquals("", run("click Steve 41 64 0 UP"));
	}

	@Test
	void rowSkipsBadSpotsAndStopsWhenHandIsEmpty() throws Exception {
		start();
		// With 3 seeds and length 8 the row runs toward +z: z 1 is dirt and z 2 is covered by
		// sand, so both are passed over; z 0, 3 and 4 take the seeds and z 5 gets none.
		run("join Steve quickfarmer.use", "as Steve qf", "hold Steve SEEDS 3", "set 0 64 0 SOIL", "set 0 64 1 DIRT",
				"set 0 64 2 SOIL", "set 0 65 2 SAND", "set 0 64 3 SOIL", "set 0 64 4 SOIL", "set 0 64 5 SOIL");
		String output = run("click Steve 0 64 0 UP");
		assertTrue(output.contains("block 0 65 0 ") && output.contains("block 0 65 3 ") && output.contains("block 0 65 4 ")
				&& output.contains("[Steve] §eYou ran out of SEEDS in your hand!"), output);
		assertFalse(output.contains("block 0 65 2 ") || output.contains("block 0 65 5 "), output);
		assertEquals(Material.AIR, server.getPlayer("Steve").getItemInHand().getType());
	}

	// 9. Join, 11. saved users at load

	@Test
	void savedUsersAreWelcomedBackWithAutoRegister() throws Exception {
		// Steve is saved at -5 and Alex at 1; the warning for -5 is logged, yet Steve returns at
		// 5, while Alex, below the minimum 2, gets no welcome.
		String log = start("settings.auto_register", true, "users.Steve.length", -5, "users.Alex.length", 1);
		assertTrue(log.contains("Problem loading users.Steve.length: Negative number detected!"), log);
		expect("[Steve] Welcome back! QuickFarm set to: 5", "join Steve");
		assertFalse(run("join Alex").contains("Welcome"));
	}

	// 10. Quit, and reload without auto_register

	@Test
	void usersAreDroppedOnReloadAndQuitWithoutAutoRegister() throws Exception {
		start();
		run("join Steve quickfarmer.use", "as Steve qf 5", "qf reload");
		expect("not a user", "as Steve qf view");
		run("as Steve qf 5", "quit Steve");
		assertEquals(0, savedLength("Steve"));
		expect("not a user", "join Steve quickfarmer.use", "as Steve qf view");
	}

	@Test
	void usersStayOnQuitWithAutoRegister() throws Exception {
		start("settings.auto_register", true);
		run("join Steve quickfarmer.use", "as Steve qf 5", "quit Steve");
		assertEquals(5, savedLength("Steve"));
		expect("[Steve] Welcome back! QuickFarm set to: 5", "join Steve");
	}

	// 11. Settings

	@Test
	void lengthLimitsAreClamped() throws Exception {
		String log = start("settings.length.max", 100, "settings.length.default", 80);
		assertTrue(log.contains("WARNING [QuickFarmer] Problem: settings.length.max can be a maximum of 64!")
				&& log.contains("Problem: settings.length.default can be a maximum of 64!")
				&& log.contains("Several errors were detected while loading QuickFarmerv1.0!"), log);
		run("join Steve quickfarmer.use");
		expect("QuickFarmer set to 64", "as Steve qf");
		// A second start writes config.yml again from the bundled file, so the earlier 100 and 80
		// are gone, and builds a new server where Steve must join again.
		log = start("settings.length.max", 1);
		assertTrue(log.contains("Problem: settings.length.max must be at least 2!"), log);
		expect("between 2 & 2", "join Steve quickfarmer.use", "as Steve qf 3");
	}

	@Test
	void allSeedsOffDisablesPlugin() throws Exception {
		// With every kind off, the saved Steve gets no welcome and Server.dispatch passes over the
		// disabled plugin, so qf is unknown.
		String log = start(allSeedsOffAnd("settings.auto_register", true, "users.Steve.length", 5));
		assertTrue(log.contains("SEVERE [QuickFarmer] Problem: ALL settings.seeds are set to false!"), log);
		assertEquals("", run("join Steve quickfarmer.use"));
		expect("[Steve] Unknown command: qf", "as Steve qf");
	}
}
