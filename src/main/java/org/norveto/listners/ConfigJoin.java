/*
 * Fills in per-player defaults on join: a player whose UUID has no entry yet gets action-bar
 * visibility true and color green in the plugin's shared maps, while existing entries are left
 * untouched.
 */
package org.norveto.listners;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.norveto.Main;

public class ConfigJoin implements Listener {

    Main main;

    public ConfigJoin(Main main){
        this.main = main;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        Player p = e.getPlayer();
        if (!main.actionbarVisibility.containsKey(p.getUniqueId())){
        main.actionbarVisibility.put(p.getUniqueId(), true);
        }
        if (!main.Color.containsKey(p.getUniqueId())){
        main.Color.put(p.getUniqueId(), ChatColor.GREEN);
        }
    }
}
