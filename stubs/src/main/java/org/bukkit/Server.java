// Stand-in of the Bukkit server and API, written for running and testing QuickFarmer; not the real one.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Started in a server folder, it loads each jar in plugins/ and reads console lines until "stop":
 * join, quit, hold, face, set, light, protect, click and as (see README.md), or else a console command.
 */
public class Server implements Listener {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final World world;
	private final Set<List<Integer>> protectedColumns = new HashSet<List<Integer>>();
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			log(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public Server(PrintStream out) {
		this.out = out;
		this.world = new World(out);
		pluginManager.registerEvents(this, null);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out);
		File folder = new File("plugins");
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Server.class.getClassLoader()), folder);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				server.log("Error in '" + line + "': " + e);
			}
		}
		server.stop();
	}

	/** Reads plugin.yml from the loader, creates its main class with the data folder pluginsFolder/name and enables it. */
	public void load(ClassLoader loader, File pluginsFolder) throws Exception {
		PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(pluginsFolder, description.getName()));
		plugins.add(plugin);
		log("Enabling " + description.getName() + " v" + description.getVersion());
		plugin.setEnabled(true);
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.setEnabled(false);
		}
	}

	/** One console line. */
	public void console(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = words.length > 1 ? players.get(words[1]) : null;
		switch (words[0]) {
		case "":
			break;
		case "join":
			players.put(words[1], player = new Player(words[1], Arrays.asList(words).subList(2, words.length), out));
			pluginManager.callEvent(new PlayerJoinEvent(player));
			break;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(player));
			players.remove(words[1]);
			break;
		case "hold":
			player.setItemInHand(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3]),
					words.length > 4 ? Byte.parseByte(words[4]) : 0));
			break;
		case "face":
			player.getLocation().setYaw(Float.parseFloat(words[2]));
			break;
		case "set":
			block(words, 1).setTypeId(Material.valueOf(words[4]).getId());
			break;
		case "light":
			world.setLightLevel(Integer.parseInt(words[1]));
			break;
		case "protect":
			protectedColumns.add(Arrays.asList(Integer.parseInt(words[1]), Integer.parseInt(words[2])));
			break;
		case "click":
			ItemStack item = player.getItemInHand();
			PlayerInteractEvent click = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK,
					item.getType() == Material.AIR ? null : item, block(words, 2), BlockFace.valueOf(words[5]));
			pluginManager.callEvent(click);
			if (click.isCancelled()) {
				log("click cancelled");
			}
			break;
		case "as":
			dispatch(player, words[2], Arrays.copyOfRange(words, 3, words.length));
			break;
		default:
			dispatch(console, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private Block block(String[] words, int first) {
		return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]),
				Integer.parseInt(words[first + 2]));
	}

	/** Runs /label args for the sender; when the plugin answers false, the sender gets the usage. */
	public void dispatch(CommandSender sender, String label, String[] args) {
		for (JavaPlugin plugin : plugins) {
			Command command = plugin.getDescription().getCommand(label);
			// A disabled plugin's command is passed over here, ending in "Unknown command", where
			// Bukkit's PluginCommand throws a CommandException; no permission from plugin.yml is
			// tested before onCommand either.
			if (command != null && plugin.isEnabled()) {
				if (!plugin.onCommand(sender, command, label, args)) {
					// The usage goes as one message even when empty; Bukkit sends it only when not
					// empty, one message per line.
					sender.sendMessage(command.getUsage().replace("<command>", label));
				}
				return;
			}
		}
		sender.sendMessage("Unknown command: " + label);
	}

	/** As a protection plugin would, before other listeners: no clicks on a protected column and no blocks placed in it. */
	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		if (isProtected(event.getClickedBlock())) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		if (isProtected(event.getBlock())) {
			event.setCancelled(true);
		}
	}

	private boolean isProtected(Block block) {
		return protectedColumns.contains(Arrays.asList(block.getX(), block.getZ()));
	}

	public void log(String line) {
		out.println(line);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Only an exact, case-sensitive name matches here; Bukkit's getPlayer also ignores case and
	 * accepts the start of a name.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}
}
