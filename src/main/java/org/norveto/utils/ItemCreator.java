package org.norveto.utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemCreator {

    public ItemStack createItem(Material type, String displayname, List<String> lore) {
        ItemStack example = new ItemStack(type);
        // Null for AIR. The meta is a copy, so edits apply only after setItemMeta.
        ItemMeta examplemeta = example.getItemMeta();

        examplemeta.setDisplayName(displayname);
        examplemeta.setLore(lore);

        example.setItemMeta(examplemeta);

        return example;
    }

}
