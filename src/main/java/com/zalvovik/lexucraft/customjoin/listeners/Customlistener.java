/*
 * Replaces the server's join and quit broadcasts with templates from the plugin config, filling in
 * the player's name and display name and turning & into section-sign colour codes. Handlers fire
 * only once this listener is registered.
 */
package com.zalvovik.lexucraft.customjoin.listeners;

import com.zalvovik.lexucraft.customjoin.Customjoin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Customlistener implements Listener{

        public final Customjoin plugin;
        
        public Customlistener(Customjoin plugin) {
                this.plugin = plugin;
        }
        
        @EventHandler
        public void onPlayerJoin(PlayerJoinEvent e) {
                // The Join-message key must exist in the config. Placeholders are filled before &
                // is converted, so an & inside a name also becomes a colour code.
                e.setJoinMessage(plugin.getConfig().getString("Join-message").replace
                                ("%player", e.getPlayer().getName()).
                                replace("%display", e.getPlayer().getDisplayName()).
                                replaceAll("&", "§"));
        }
        
        @EventHandler
        public void onPlayerQuit(PlayerQuitEvent e) {
                
                // Follows the join rules, using the Quit-message key.
                e.setQuitMessage(plugin.getConfig().getString("Quit-message").replace
                                ("%player", e.getPlayer().getName()).
                                replace("%display", e.getPlayer().getDisplayName()).
                                replaceAll("&", "§"));
        }
        
}
