package org.norveto.utils.Inventorys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.norveto.Main;
import org.norveto.utils.GetHead;
import org.norveto.utils.ItemCreator;

/**
 * Builds paged 54-slot menus of online players' heads. The lists are fields that each getMenu call
 * clears first, so another call on one instance builds the same pages anew.
 */
public class GetterPlayer {

    Main main;

    ItemCreator itemCreator = new ItemCreator();

    List<Inventory> inventories;

    List<ItemStack> heads;

    List<Player> Players;

    int invSize = 54;

    int headsadded;

    public GetterPlayer(Main main) {
        this.main = main;

        inventories = new ArrayList<>();
        heads = new ArrayList<>();
        Players = new ArrayList<>();

    }

    public List<Inventory> getMenu() {
        inventories.clear();
        heads.clear();

        for (Player player : Bukkit.getOnlinePlayers()) {

            heads.add(GetHead.getHead(player));

        }

        // Number of pages needed, rounded up; 27 fit on a page, from slot 10 to slot 42
        double neededInventories = (double) heads.size() / 27;

        // With no players there is still one page, so the menu always has at least one inventory.
        if (neededInventories == 0.0) {
            neededInventories = 1;
        }

        int checker = (int) neededInventories;

        double c = checker;

        // Rounds the page count up: 55 heads give 55/27 ≈ 2.04, truncated to 2, so the count
        // becomes 3.
        if (neededInventories > c) {
            neededInventories = c + 1;
        }

        Player debugPlayer = Bukkit.getPlayer("ExamplePlayer");
        if (debugPlayer != null) {
            debugPlayer.sendMessage(String.valueOf(c));
        }

        // Page titles are numbered from 0.
        for (int i = 0; i < neededInventories; i++) {

            Inventory inv = Bukkit.createInventory(null, invSize, main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " | " + ChatColor.GRAY + "Player-Getter Seite: " + ChatColor.GRAY.toString() + ChatColor.BOLD + i);

            inventories.add(inv);

        }

        headsadded = 0;

        for (Inventory inv : inventories) {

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

            // Border panes around the head area; slots 0, 45 and 53 are left for Close, previous
            // and next.
            for (int i : new int[]{
                    1,2,3,4,5,6,7,8,9,17,18,26,27,35,36,44,46,47,48,49,50,51,52
            }) {

                inv.setItem(i, itemCreator.createItem(Material.BLUE_STAINED_GLASS_PANE, " ", Arrays.asList(" ")));

            }

            for (Player player : Bukkit.getOnlinePlayers()) {
                Players.add(player);
            }

            while (headsadded < Bukkit.getOnlinePlayers().size()) {
                // addItem fills the first empty slot. A head is added only while slot 42 is empty;
                // once it is taken, the next player starts the next page.
                if (inv.getItem(42) == null) {
                    inv.addItem(GetHead.getHead(Players.get(headsadded)));
                } else {
                    break;
                }

                headsadded++;
            }
        }

        return inventories;
    }
}
