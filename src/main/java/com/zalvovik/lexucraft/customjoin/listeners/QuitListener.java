/*
 * Replaces the server's quit broadcast with the configured quit prefix, a space and the quit
 * message, then converts colour codes.
 */
package com.zalvovik.lexucraft.customjoin.listeners;

import com.zalvovik.lexucraft.customjoin.Customjoin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {
	public static Customjoin instance;
	
	public QuitListener(Customjoin plugin) {
		instance = plugin;
	}
	
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		// (PLAYER) and (DISPLAY) are replaced only in the message, not in the prefix.
		e.setQuitMessage(instance.getMessage().parseColor(instance.getConfig().getString("Messages.QuitPrefix") + " " + instance.getConfig().getString("Messages.QuitMessage").replace("(PLAYER)", e.getPlayer().getName()).replace("(DISPLAY)", e.getPlayer().getDisplayName())));
	}
}
