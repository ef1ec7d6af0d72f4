/*
 * Builds an item stack of one material with a given display name and lore.
 */
package org.norveto.utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemCreator {

    public ItemStack createItem(Material type, String displayname, List<String> lore) {
        ItemStack item = new ItemStack(type);
        // getItemMeta returns a copy, so the edited meta has to be written back with setItemMeta,
        // or the name and lore are lost.
        ItemMeta itemMeta = item.getItemMeta();

        itemMeta.setDisplayName(displayname);
        itemMeta.setLore(lore);

        item.setItemMeta(itemMeta);

        return item;
    }

}
