// Stand-in for the Bukkit API: a player of the stand-in server, who prints what happens to them.
package org.bukkit.entity;

import java.util.List;
import java.util.Vector;

import org.bukkit.Server;

public class Player {
	final String name;
	public final List<String> messages = new Vector<>();
	public boolean op;
	public double health = 20;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void chat(String text) {
		String m = "<" + name + "> " + text;
		System.out.println(m);
		for (Player p : Server.server.online.values())
			p.messages.add(m);
	}

	public void sendMessage(String text) {
		messages.add(text);
		System.out.println("[to " + name + "] " + text);
	}

	public void kickPlayer(String reason) {
		sendMessage(reason);
		System.out.println(name + " was kicked: " + reason);
		Server.server.quit(name);
	}

	public void setOp(boolean op) {
		this.op = op;
		System.out.println(name + (op ? " is now op" : " is no longer op"));
	}

	/**
	 * Bukkit rejects health below 0 or above maximum with IllegalArgumentException; this stub
	 * stores any value.
	 */
	public void setHealth(double health) {
		this.health = health;
		System.out.println(name + " health: " + health + (health <= 0 ? " (dead)" : ""));
	}
}
