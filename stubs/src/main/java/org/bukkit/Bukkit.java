// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {
	public static Player getPlayerExact(String name) {
		return Server.server.online.get(name);
	}

	public static Server getScheduler() {
		return Server.server;
	}
}
