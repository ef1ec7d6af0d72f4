/*
 * Builds player-head items for menus. One head's skull meta names an owning player. The other
 * carries a profile whose skin is a texture URL built from the given id on the Minecraft texture
 * server.
 */
package org.norveto.utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

public class GetHead {

    /**
     * The head of the given player.
     */
    public static ItemStack getHead(Player player) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        meta.setOwningPlayer(player);
        head.setItemMeta(meta);
        return head;
    }

    /**
     * A head showing the skin texture with the given id, as used for the menu arrows.
     */
    public static ItemStack getDecorateHead(String textureId) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        // Each call makes a fresh random UUID, so each decorative head gets its own profile, and
        // the skin set below decides how it looks.
        PlayerProfile profile = Bukkit.createPlayerProfile(UUID.randomUUID());
        try {
            profile.getTextures().setSkin(new URL("http://textures.minecraft.net/texture/" + textureId));
        } catch (MalformedURLException e) {
            // An id that makes the URL malformed comes out as an unchecked
            // IllegalArgumentException, so callers need not catch a checked exception.
            throw new IllegalArgumentException(e);
        }
        meta.setOwnerProfile(profile);
        head.setItemMeta(meta);
        return head;
    }
}
