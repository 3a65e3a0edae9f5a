// Stand-in of the Bukkit server and API, written for running and testing QuickFarmer; not the real one.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/** Prints each message it receives as "[name] text"; the permission "*" grants every permission. */
public class Player implements CommandSender {
	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private final PrintStream out;
	private final Location location = new Location();
	private ItemStack itemInHand;

	public Player(String name, Iterable<String> permissions, PrintStream out) {
		this.name = name;
		for (String permission : permissions) {
			this.permissions.add(permission.toLowerCase());
		}
		this.out = out;
		setItemInHand(null);
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return permissions.contains("*") || permissions.contains(permission.toLowerCase());
	}

	/** Air, never null, when the hand is empty. */
	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item == null ? new ItemStack(Material.AIR, 0, (byte) 0) : item;
	}

	public Location getLocation() {
		return location;
	}
}
