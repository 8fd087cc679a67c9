/*
 * Replaces the server's join broadcast with the configured join prefix, a space and the join
 * message, then converts colour codes.
 */
package com.zalvovik.lexucraft.customjoin.listeners;

import com.zalvovik.lexucraft.customjoin.Customjoin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {
	public static Customjoin instance;
	
	public JoinListener(Customjoin plugin) {
		instance = plugin;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		// (PLAYER) and (DISPLAY) are replaced only in the message, not in the prefix.
		e.setJoinMessage(instance.getMessage().parseColor(instance.getConfig().getString("Messages.JoinPrefix") + " " + instance.getConfig().getString("Messages.JoinMessage").replace("(PLAYER)", e.getPlayer().getName()).replace("(DISPLAY)", e.getPlayer().getDisplayName())));
	}
}
