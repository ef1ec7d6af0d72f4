// Stand-in for the Paper API (org.bukkit.Material): the item types the plug-in's menus use.
package org.bukkit;

public enum Material {
    ARROW, BARRIER, BLUE_STAINED_GLASS_PANE, COMPARATOR, DARK_OAK_DOOR, DIAMOND_BLOCK, GRASS_BLOCK, PAPER, PLAYER_HEAD,
    REDSTONE_TORCH, TUBE_CORAL_BLOCK
}
