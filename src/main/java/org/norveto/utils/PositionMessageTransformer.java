package org.norveto.utils;

import org.bukkit.ChatColor;
import org.bukkit.Location;

public class PositionMessageTransformer {


    /**
     * Block coordinates are floored, so x -2.5 shows as -3. Colour precedes BOLD because a colour
     * code clears formatting.
     */
    public static String transformToBar(Location position, ChatColor position_color, ChatColor text_color) {
        return text_color.toString() + String.valueOf(ChatColor.BOLD) + "X " + position_color + position.getBlockX() + " " + text_color + String.valueOf(ChatColor.BOLD) + "Y " + position_color + position.getBlockY() + " " + text_color + String.valueOf(ChatColor.BOLD) + "Z " + position_color + position.getBlockZ();
    }


}
