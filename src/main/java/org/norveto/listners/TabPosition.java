/*
 * Rewrites a player's tab-list header with their current X, Y and Z on each move event, so the
 * header follows the player as they walk; it keeps no state and never reads the stored Main
 * reference.
 */
package org.norveto.listners;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.norveto.Main;

public class TabPosition implements Listener {
  Main main;

  public TabPosition(Main main) {
    this.main = main;
  }

  @EventHandler(priority = EventPriority.HIGHEST)
  public void onPlayerMove(PlayerMoveEvent event) {
    Player p = event.getPlayer();
    Location location = p.getLocation();
    final ChatColor color = ChatColor.WHITE;

    // The int cast truncates toward zero, so an X of -3.7 shows as -3, while the floored block
    // coordinate that getBlockX gives would be -4.
    int X = (int) location.getX();
    int Y = (int) location.getY();
    int Z = (int) location.getZ();


    p.setPlayerListHeader("\n\n" + ChatColor.BOLD + "X " + color + X + " " + ChatColor.WHITE + ChatColor.BOLD + "Y " +
            color + Y + " " + ChatColor.WHITE + ChatColor.BOLD + "Z " + color + Z + "\n\n                    "
            + "                                      ");
  }
}
