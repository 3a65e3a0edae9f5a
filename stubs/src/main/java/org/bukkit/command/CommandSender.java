// Stand-in of the Bukkit server and API, written for running and testing QuickFarmer; not the real one.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	/** Permission names compare case-insensitively. */
	boolean hasPermission(String permission);
}
