/*
 * Tests the admin UI in Main by driving the shared stub server: console "join"/"quit" lines fire
 * events that add or recolour the player buttons found by button(), clicking a button opens a
 * window titled with the player name, and that window's action buttons act on the text in its
 * first field. The server is loaded once for the whole class and Main's state persists between
 * tests, so each test uses its own player names. Actions are only queued in s.tasks when clicked
 * and take effect when run() drains the queue.
 */
package eu.miteren.adminui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainTest {
	static Server s = new Server();

	@BeforeClass
	public static void start() throws Exception {
		s.load();
	}

	/**
	 * Casts every component to JButton, so any other kind of component would throw
	 * ClassCastException; gives null when no button has this text.
	 */
	static JButton button(String name) {
		for (Component c : Main.jp.getComponents())
			if (((JButton) c).getText().equals(name))
				return (JButton) c;
		return null;
	}

	/**
	 * Only visible frames count, so a disposed window is no longer found; a null result makes
	 * click() throw NullPointerException.
	 */
	static JFrame window(String title) {
		for (Frame f : Frame.getFrames())
			if (f.isVisible() && f.getTitle().equals(title))
				return (JFrame) f;
		return null;
	}

	/**
	 * Assumes the first content component is a panel whose first child is the text field; the
	 * field is filled before every button with the action's text is clicked.
	 */
	static void click(String player, String action, String text) {
		JPanel p = (JPanel) window(player).getContentPane().getComponent(0);
		((JTextField) p.getComponent(0)).setText(text);
		for (Component c : p.getComponents())
			if (c instanceof JButton && ((JButton) c).getText().equals(action))
				((JButton) c).doClick();
	}

	/**
	 * Drains the queue on the test thread, including tasks added while draining, acting as the
	 * server's main thread.
	 */
	static void run() {
		for (Runnable r; (r = s.tasks.poll()) != null;)
			r.run();
	}

	@Test
	public void joinQuitRejoin() {
		s.console("join ann");
		JButton b = button("ann");
		assertEquals(Color.GREEN, b.getBackground());
		Main.jframe.validate();
		assertTrue(Main.jp.getVisibleRect().contains(b.getBounds()));
		s.console("quit ann");
		assertEquals(Color.RED, b.getBackground());
		// Counting components before the rejoin checks that the old button is reused rather than a
		// second one added.
		int n = Main.jp.getComponentCount();
		s.console("join ann");
		assertEquals(Color.GREEN, b.getBackground());
		assertEquals(n, Main.jp.getComponentCount());
	}

	@Test
	public void playerWindowOnlyForOnline() {
		s.console("join bo");
		button("bo").doClick();
		window("bo").dispose();
		s.console("quit bo");
		button("bo").doClick();
		assertNull(window("bo"));
	}

	@Test
	public void actions() {
		s.console("join al");
		s.console("join ed");
		Player al = s.online.get("al");
		button("al").doClick();
		click("al", "Make player say...", "hi");
		assertTrue(s.online.get("ed").messages.contains("<al> hi"));
		click("al", "Make player execute...", "time set day");
		// Each action is deferred: nothing changes until run() executes the queued task.
		assertTrue(s.commands.isEmpty());
		run();
		assertEquals("al issued server command: /time set day", s.commands.get(0));
		click("al", "Send message to player...", "yo");
		assertTrue(al.messages.contains("yo"));
		click("al", "OP/DEOP player", "Op");
		assertFalse(al.op);
		run();
		assertTrue(al.op);
		// After "Op" turned op on, the asserts require "other" to leave it on and "DEOP" to turn
		// it off.
		click("al", "OP/DEOP player", "other");
		run();
		assertTrue(al.op);
		click("al", "OP/DEOP player", "DEOP");
		run();
		assertFalse(al.op);
		click("al", "Kill player", "");
		assertEquals(20, al.health, 0);
		run();
		assertEquals(0, al.health, 0);
	}

	@Test
	public void kickRunsOnMainThread() {
		s.console("join ki");
		Player ki = s.online.get("ki");
		button("ki").doClick();
		click("ki", "Kick player with reason...", "bye");
		// The kick is queued too, so the player stays online until run(); the quit event it causes
		// then turns the button red.
		assertSame(ki, s.online.get("ki"));
		run();
		assertNull(s.online.get("ki"));
		assertTrue(ki.messages.contains("bye"));
		assertEquals(Color.RED, button("ki").getBackground());
	}
}
