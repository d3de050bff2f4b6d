// Stand-in for the Minecraft server: loads the plug-in named in plugin.yml, reads "join NAME" and
// "quit NAME" from the console, fires events to registered listeners and runs its tasks on one main thread.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public static Server server;
	public final Map<String, Player> online = new ConcurrentHashMap<>();
	public final List<String> commands = new Vector<>();
	public final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
	final List<Listener> listeners = new Vector<>();

	public static void main(String[] args) throws Exception {
		Server s = new Server();
		s.load();
		new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				String line = in.nextLine();
				s.tasks.add(() -> s.console(line));
			}
		}).start();
		while (true)
			try {
				s.tasks.take().run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
	}

	public void load() throws Exception {
		server = this;
		Properties yml = new Properties();
		yml.load(getClass().getResourceAsStream("/plugin.yml"));
		((JavaPlugin) Class.forName(yml.getProperty("main")).getConstructor().newInstance()).onEnable();
	}

	public void console(String line) {
		String[] w = line.trim().split(" +", 2);
		if (w.length == 2 && w[0].equals("join")) {
			Player p = new Player(w[1]);
			if (online.putIfAbsent(w[1], p) == null)
				fire(new PlayerJoinEvent(p));
		} else if (w.length == 2 && w[0].equals("quit"))
			quit(w[1]);
		else
			System.out.println("Use: join NAME, quit NAME");
	}

	public void quit(String name) {
		Player p = online.remove(name);
		if (p != null)
			fire(new PlayerQuitEvent(p));
	}

	void fire(Object event) {
		for (Listener l : listeners)
			for (Method m : l.getClass().getMethods())
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event))
					try {
						m.invoke(l, event);
					} catch (Exception e) {
						e.printStackTrace();
					}
	}

	/**
	 * Returns the server itself rather than a separate PluginManager as in Bukkit.
	 */
	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Bukkit runs the task on the next server tick; this stub ignores the plugin and only queues
	 * it until main() or the test drains tasks.
	 */
	public void runTask(JavaPlugin plugin, Runnable task) {
		tasks.add(task);
	}

	/**
	 * Bukkit executes the command; this stub only records and prints the line, e.g. "al issued
	 * server command: /time set day".
	 */
	public void dispatchCommand(Player player, String command) {
		String m = player.getName() + " issued server command: /" + command;
		commands.add(m);
		System.out.println(m);
	}
}
