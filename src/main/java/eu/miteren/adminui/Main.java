/*
 * Shows a Swing window when the plugin enables. The window keeps one button per player name seen
 * since then, green while that player is online and red after they quit. Join and quit events
 * share the static panel jp: a join recolours an existing red button or adds a new green one, and
 * a quit turns a green button red. Clicking a non-red button opens a frame with one text field and
 * six actions that use the field's text. The execute, kick, op and kill actions are queued on the
 * Bukkit scheduler, while say and send-message run directly on the Swing event thread.
 */
package eu.miteren.adminui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	public static JFrame jframe;
	public static JPanel jp;
	public static JFrame newf;
	public static Main main;
	
	@Override
	public void onEnable() {
		// The instance is kept statically because the nested listeners pass it to runTask as the
		// owning plugin.
		main = this;
		getServer().getPluginManager().registerEvents(this, this);
		System.out.println("[AdminUI] Creating UI. May take a little time!");
		// This must run before any join or quit event, since both handlers read jp without a null
		// check.
		creategui();
	}

	
	public void creategui() {
		jframe = new JFrame();
		jframe.setTitle("AdminUI - Manage your server and players!");
		jp = new JPanel();
		jp.setBackground(Color.GRAY);
		jframe.setLayout(new BorderLayout());
		jframe.add(jp, BorderLayout.CENTER);
		jframe.setSize(200, 200);
		jframe.setVisible(true);		
	}
	
	/**
	 * getPlayerExact matches the whole name only and returns null when no online player has it.
	 */
	public Player getplr(String s) {
		return Bukkit.getPlayerExact(s);
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		for (Component c : jp.getComponents()) {
			if (c instanceof JButton) {
				JButton b = (JButton) c;
				// Matching uses the button text, which is compared case-sensitively with the
				// player's name.
				if (b.getText().equals(e.getPlayer().getName())) {
					if (c.getBackground().equals(Color.GREEN)) {
						c.setBackground(Color.RED);
						// Only the first matching green button is turned red; a button of any
						// other colour is left unchanged.
						return;
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// Set the color to green, so the player is online!
		
		for (Component c : jp.getComponents()) {
			if (c instanceof JButton) {
				JButton b = (JButton) c;
				if (b.getText().equals(e.getPlayer().getName())) {
					if (c.getBackground().equals(Color.RED)) {
						c.setBackground(Color.GREEN);
						return;
					}
				}
			}
		}
		
		// If we are here, the name is not in the buttons set
		JButton b = new JButton();
		// This is reached when no button with this name is red. For example, if an existing button
		// for the same name is still green, a second button is added.
		b.setBackground(Color.GREEN);
		b.setText(e.getPlayer().getName());
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Red buttons, which belong to offline players, open nothing.
				if (!b.getBackground().equals(Color.RED)) {
					// The name is fixed when the frame opens. Each action looks the player up
					// again by this name when it runs.
					final String plr = b.getText();
					JFrame newf = new JFrame();
					newf.setTitle(plr);
					JPanel newp = new JPanel();
					newp.setBackground(Color.GRAY);
					
					final JTextField jtf = new JTextField("hello");
					jtf.setColumns(30);
					
					// chat button
					JButton jb = new JButton("Make player say...");
					jb.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							getplr(plr).chat(jtf.getText());
						}
					});
					JButton jb1 = new JButton("Make player execute...");
					jb1.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							Bukkit.getScheduler().runTask(main, new Runnable() {
								public void run() {
									// The command is dispatched as that player, with the field
									// text as the command line.
									getServer().dispatchCommand(getplr(plr), jtf.getText());
								}
							});
						}
					});
					
					// kick button
					JButton jb2 = new JButton("Kick player with reason...");
					jb2.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							Bukkit.getScheduler().runTask(main, new Runnable() {
								public void run() {
									getplr(plr).kickPlayer(jtf.getText());
								}
							});
						}
					});
					
					// send message button
					JButton jb3 = new JButton("Send message to player...");
					jb3.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							getplr(plr).sendMessage(jtf.getText());
						}
					});
					
					JButton jb4 = new JButton("OP/DEOP player");
					jb4.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							Bukkit.getScheduler().runTask(main, new Runnable() {
								public void run() {
									// The op status changes only for exactly "op" or "deop", in
									// any case. Any other text does nothing.
									if (jtf.getText().equalsIgnoreCase("op")) {
										getplr(plr).setOp(true);
									} else if (jtf.getText().equalsIgnoreCase("deop")) {
										getplr(plr).setOp(false);
									}
								}
							});
						}
					});
					
					JButton jb5 = new JButton("Kill player");
					jb5.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							Bukkit.getScheduler().runTask(main, new Runnable() {
								public void run() {
									getplr(plr).setHealth(0.0);
								}
							});
						}
					});
					
					newp.add(jtf);
					newp.add(jb);
					newp.add(jb1);
					newp.add(jb2);
					newp.add(jb3);
					newp.add(jb4);
					newp.add(jb5);
					newf.setLayout(new BorderLayout());
					newf.add(newp, BorderLayout.CENTER);
					newf.setSize(200, 200);
					// pack sizes the frame to its contents' preferred size, replacing the size set
					// above.
					newf.pack();
					newf.setVisible(true);
				}
			}
		});
		jp.add(b);
		jp.updateUI();
	}

}
