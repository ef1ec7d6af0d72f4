/*
 * Formats a location's block coordinates as colored X/Y/Z text. It can also broadcast a named
 * position to all online players and keep that position's coordinates in instance fields for later
 * reads.
 */
package org.norveto.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.norveto.Main;

public class PositionMessageTransformer {

    /**
     * Hold the block coordinates from the latest TransformToChatPublic call; they stay 0 until it
     * runs.
     */
    private int publicX;
    private int publicY;
    private int publicZ;

    /**
     * Publishes the named position in every online player's chat and keeps its block coordinates
     * for the getters below.
     */
    public void TransformToChatPublic(Location position, String name) {
        // getBlockX floors the coordinate, so x = -0.5 is stored as -1.
        publicX = position.getBlockX();
        publicY = position.getBlockY();
        publicZ = position.getBlockZ();
        // The prefix is read from the Main singleton, so Main.getInstance must already be set when
        // this runs.
        String message = Main.getInstance().NORVETO_PREFIX + ChatColor.GRAY + name + ChatColor.DARK_GRAY + ": " + transformToBar(position, ChatColor.GOLD, ChatColor.WHITE);
        Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage(message));
    }

    public int getpublicX() {
        return publicX;
    }

    public int getpublicY() {
        return publicY;
    }

    public int getpublicZ() {
        return publicZ;
    }


    /**
     * Each axis label uses text_color plus bold, and each number uses position_color; block 10,
     * 64, -3 gives X 10 Y 64 Z -3 with color codes in between.
     */
    public static String transformToBar(Location position, ChatColor position_color, ChatColor text_color) {
        return text_color.toString() + ChatColor.BOLD + "X " + position_color + position.getBlockX() + " " + text_color + ChatColor.BOLD + "Y " + position_color + position.getBlockY() + " " + text_color + ChatColor.BOLD + "Z " + position_color + position.getBlockZ();
    }


}
