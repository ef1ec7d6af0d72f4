/*
 * Builds 54-slot menus listing the position names saved in a player's YAML config under the key
 * NAME, each shown as a green grass block. getMenup puts the names on a single page, while getMenu
 * spreads them over as many pages as needed, 27 per page, with previous and next heads. Both
 * reload the config on every call. getMenu reuses this instance's inventories list and names
 * field, so its pages are rebuilt each time it runs.
 */
package org.norveto.utils.Inventorys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.norveto.Main;
import org.norveto.utils.GetHead;
import org.norveto.utils.GetPositionConfig;
import org.norveto.utils.ItemCreator;

public class GetterPositions {

    Main main;

    ItemCreator itemCreator = new ItemCreator();

    GetPositionConfig getPositionConfig;

    List<Inventory> inventories;

    List<String> names;

    int invSize = 54;

    int positionsadded;

    /**
     * The position-config helper is created once per instance, and the inventories list is kept
     * and reused by every getMenu call.
     */
    public GetterPositions(Main main) {

        this.main = main;

        getPositionConfig = new GetPositionConfig(main);

        inventories = new ArrayList<>();

    }

    /**
     * In this single-page variant the border leaves slots 10–16, 19–25, 28–34 and 37–43 free, and
     * addItem fills them in that order.
     */
    public Inventory getMenup(Player p) {

        Inventory inventory = Bukkit.createInventory(null, invSize, main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " | " + ChatColor.GRAY + "Position-Getter");

        inventory.setItem(0, itemCreator.createItem(Material.BARRIER, ChatColor.RED.toString() + "Close", Arrays.asList(ChatColor.GRAY.toString() + "Schließe das Menu")));
        inventory.setItem(45, itemCreator.createItem(Material.ARROW, ChatColor.RED.toString() + "Back", Arrays.asList(ChatColor.GRAY.toString() + "Gehe eine Seite zurück")));

        // Unlike getMenu, slot 53 is a filler here and slot 45 holds a back arrow, so this page
        // has no page buttons.
        for (int i : new int[]{
                1,2,3,4,5,6,7,8,9,17,18,26,27,35,36,44,46,47,48,49,50,51,52,53
        }) {

            inventory.setItem(i, itemCreator.createItem(Material.BLUE_STAINED_GLASS_PANE, " ", Arrays.asList(" ")));

        }

        YamlConfiguration playerConfig = YamlConfiguration.loadConfiguration(getPositionConfig.getPlayerConfig(p));

        List<String> names = playerConfig.getStringList("NAME");

        // Names are added while slot 43, the last free slot, is empty, so up to 28 fit; each
        // further name is not shown and instead sends the player a "Voll" message.
        for (String name : names) {
            if (inventory.getItem(43) == null) {

                inventory.addItem(itemCreator.createItem(Material.GRASS_BLOCK, ChatColor.GREEN + name, Arrays.asList(ChatColor.GRAY + "Bekomme die Position von: " + ChatColor.BOLD.toString() + ChatColor.WHITE + name)));

            } else {
                p.sendMessage("Voll");
            }
        }

        return inventory;
    }

    public List<Inventory> getMenu(Player p) {

        YamlConfiguration playerConfig = YamlConfiguration.loadConfiguration(getPositionConfig.getPlayerConfig(p));

        // The list is stored in the field rather than a local, so the placement loop below reads
        // the same list; a missing key yields an empty list, which still produces one page.
        names = playerConfig.getStringList("NAME");

        // Number of pages needed, rounded up; 27 fit on a page, from slot 10 to slot 42
        double neededInventories = (double) names.size() / 27;

        if (neededInventories == 0.0) {
            neededInventories = 1;
        }

        // With exactly 27 names the quotient is 1.0, which equals its truncation, so no round-up
        // happens and one page is built.
        int checker = (int) neededInventories;

        double c = checker;

        // Rounds the page count up: 100 names give 100/27 ≈ 3.7, truncated to 3, so the count
        // becomes 4.
        if (neededInventories > c) {
            neededInventories = c + 1;
        }

        // The instance list is cleared first, so repeated calls on one instance return the same
        // pages built anew.
        inventories.clear();
        for (int i = 0; i < neededInventories; i++) {

            // Page numbers in the titles count from 0.
            Inventory inv = Bukkit.createInventory(null, invSize, main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " | " + ChatColor.GRAY + "Position-Getter Seite: " + ChatColor.GRAY.toString() + ChatColor.BOLD + i);

            inventories.add(inv);

        }

        // The counter is reset once before the page loop and not per page, so each page resumes at
        // the name where the previous page stopped.
        positionsadded = 0;

        for (Inventory inv : inventories) {

            // Fresh navigation heads are built for each page from fixed texture identifiers and
            // then renamed.
            ItemStack previous = GetHead.getDecorateHead("f6dab7271f4ff04d5440219067a109b5c0c1d1e01ec602c0020476f7eb612180");
            ItemMeta previousMeta = previous.getItemMeta();
            previousMeta.setDisplayName("" + ChatColor.GOLD + "<< Vorherige Seite");
            previous.setItemMeta(previousMeta);
            ItemStack next = GetHead.getDecorateHead("8aa187fede88de002cbd930575eb7ba48d3b1a06d961bdc535800750af764926");
            ItemMeta nextMeta = next.getItemMeta();
            nextMeta.setDisplayName("" + ChatColor.GOLD + "Nächste Seite >>");
            next.setItemMeta(nextMeta);

            inv.setItem(45, previous);
            inv.setItem(0, itemCreator.createItem(Material.BARRIER, ChatColor.RED.toString() + "Close", Arrays.asList(ChatColor.GRAY.toString() + "Schließe das Menu")));
            inv.setItem(53, next);


            // Slots 45 and 53 are left out of this list so the page buttons set above remain.
            for (int i : new int[]{
                    1,2,3,4,5,6,7,8,9,17,18,26,27,35,36,44,46,47,48,49,50,51,52
            }) {

                inv.setItem(i, itemCreator.createItem(Material.BLUE_STAINED_GLASS_PANE, " ", Arrays.asList(" ")));

            }



            while (positionsadded < names.size()) {
                // A name is placed only while slot 42 is empty; once it is taken, the next name
                // starts the next page.
                if (inv.getItem(42) == null) {

                    String name = names.get(positionsadded);
                    inv.addItem(itemCreator.createItem(Material.GRASS_BLOCK, ChatColor.GREEN + name, Arrays.asList(ChatColor.GRAY + "Bekomme die Position von: " + ChatColor.BOLD.toString() + ChatColor.WHITE + name)));

                } else {
                    break;
                }

                positionsadded++;
            }
        }
        return inventories;

    }

}
