// Stand-in of the Bukkit server and API, written for running and testing QuickFarmer; not the real one.
package org.bukkit;

public class Location {
	private float yaw;

	public float getYaw() {
		return yaw;
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}
}
