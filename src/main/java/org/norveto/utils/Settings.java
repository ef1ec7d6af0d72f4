package org.norveto.utils;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.norveto.Main;

/**
 * Reads and writes per-player settings kept in the plugin's shared maps, keyed by UUID; this class
 * stores nothing itself.
 */
public class Settings {

    private Main main;

    public Settings(Main main) {

        this.main = main;

    }

    /**
     * Sets color chosen by player
     *
     * @param uuid the players uuid
     * @param chatColor the color chosen by the player
     * */
    public void setColor(UUID uuid, ChatColor chatColor) {

        main.Color.put(uuid, chatColor);

    }

    /**
     * Gets the color of a player
     *
     * @param uuid the players uuid
     *
     * */
    public ChatColor getColor(UUID uuid) {
        return main.Color.get(uuid);
    }

    /**
     * Returns the actionbar visibility of a player
     *
     * @param uuid the players uuid
     *
     * */
    public boolean getActionbarVisibility(UUID uuid) {
        // The stored Boolean is unboxed on return, so a UUID with no entry throws
        // NullPointerException instead of giving false.
        return main.actionbarVisibility.get(uuid);
    }

    /**
     * Sets the actionbar Status of a player
     *
     * @param p the player with the new status
     * @param b the new status (true/false)
     *
     * */
    public void setActionbarVisibility(Player p, Boolean b) {

        // The map is updated before any message is sent, so the setting is kept whichever
        // confirmation the player sees.
        main.actionbarVisibility.put(p.getUniqueId(), b);

        if (b == true) {
            p.sendMessage(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + ChatColor.GRAY + "Du hast erfolgreich die Actionbar-naricht " + ChatColor.GREEN + "" + ChatColor.BOLD + "eingeschaltet");

        } else if (b == false) {
            p.sendMessage("" + ChatColor.BOLD + main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + ChatColor.GRAY + "Du hast erfolgreich die Actionbarnaricht " + ChatColor.RED + "" + ChatColor.BOLD + "ausgeschaltet");

        }

    }

}
