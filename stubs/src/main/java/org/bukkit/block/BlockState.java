// Stand-in of the Bukkit server and API, written for running and testing QuickFarmer; not the real one.
package org.bukkit.block;

/** What a block was before a change; nothing here reads it. */
public interface BlockState {
}
