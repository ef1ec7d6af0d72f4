/*
 * Drives the inventory menus by opening MainGUI's menu on Alice and firing InventoryClickEvents at
 * slot numbers through the plugin manager, as a click would. An output line with "inventory:"
 * gives the title of the menu that opened. The tests cover the share slot, the getter menu of
 * online players' heads, the saver, and paging through players and saved positions.
 */
package org.norveto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import static org.junit.jupiter.api.Timeout.ThreadMode.SEPARATE_THREAD;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.norveto.utils.Inventorys.MainGUI;

/** The menus have no opener: each test opens the main menu on Alice and clicks as she would. */
class MenuTest extends ServerTestBase {
    private Player alice;

    @BeforeEach
    void openTheMainMenu() throws Exception {
        start();
        ops("Alice", "Bob");
        alice = player("Alice");
        // The menu is opened directly, and the following run() clears the setup output so each
        // test reads only its own.
        alice.openInventory(new MainGUI(Main.getInstance()).Menu());
        run();
    }

    /**
     * The event is returned so a test can check whether a listener cancelled it.
     */
    private InventoryClickEvent click(int slot) {
        InventoryClickEvent event = new InventoryClickEvent(alice.getOpenInventory(), slot);
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void shareSlotPublishesThePositionInEveryonesChat() {
        run("move Alice 10.7 64 -3.2");

        // At 10.7, 64, -3.2 the broadcast shows X 10 and Z -4, so coordinates are floored: -3.2
        // goes down to -4.
        assertTrue(click(24).isCancelled());
        String out = run();
        assertTrue(out.contains("[Alice] " + P + "Alice: X 10 Y 64 Z -4") && out.contains("[Bob] " + P + "Alice: X 10 Y 64 Z -4"), out);
    }

    @Test
    void getterLeadsToAPageOfOnlinePlayersHeads() {
        // Slot 20 opens the Getter menu. There, slot 11 opens page 0 of online players and slot 15
        // page 0 of Alice's positions.
        click(20);
        String out = run();
        assertTrue(out.contains("[Alice] inventory: " + P + " | Getter"), out);

        click(11);
        assertTrue(run().contains("[Alice] inventory: " + P + " | Player-Getter Seite: 0"));
        Inventory page = alice.getOpenInventory().getTopInventory();
        List<OfflinePlayer> owners = new ArrayList<>();
        for (int slot = 0; slot < page.getSize(); slot++) {
            ItemStack item = page.getItem(slot);
            if (item != null && item.getItemMeta() instanceof SkullMeta skull && skull.getOwningPlayer() != null) {
                owners.add(skull.getOwningPlayer());
            }
        }
        // Only Alice and Bob are expected, in join order, so heads with no owning player, such as
        // the page arrows, are left out.
        assertEquals(List.of(alice, player("Bob")), owners);
    }

    /** The display names of the page's items of that kind, slot by slot. */
    private List<String> shown(Material type) {
        Inventory page = alice.getOpenInventory().getTopInventory();
        return IntStream.range(0, page.getSize()).mapToObj(page::getItem)
                .filter(item -> item != null && item.getType() == type).map(item -> item.getItemMeta().getDisplayName()).toList();
    }

    @Test
    void saverKeepsItsItems() {
        click(22);
        assertTrue(run().contains("[Alice] inventory: " + P + " | Saver"));
        // Clicking an item in the saver is cancelled, so its items cannot be taken.
        assertTrue(click(0).isCancelled());
    }

    @Test
    @Timeout(value = 60, threadMode = SEPARATE_THREAD)
    void eightPagesOfPlayersAreLeafedThrough() {
        // The 198 extra players plus Alice and Bob make 200. At 27 heads a page, pages 0 to 6 hold
        // 189 and page 7 the remaining 11.
        IntStream.range(0, 198).forEach(i -> run("join P" + i));
        click(20);
        click(11);

        for (int page = 1; page < 8; page++) {
            // Slot 53 turns to the next page; slot 45, clicked after the loop, goes back one.
            click(53);
            assertTrue(run().endsWith("[Alice] inventory: " + P + " | Player-Getter Seite: " + page + "\n"));
            // The two subtracted heads are the page arrows, which are player heads too.
            assertEquals(page < 7 ? 27 : 11, shown(Material.PLAYER_HEAD).size() - 2, "page " + page);
        }
        click(45);
        assertTrue(run().endsWith("Player-Getter Seite: 6\n"));
    }

    @Test
    @Timeout(value = 60, threadMode = SEPARATE_THREAD)
    void twelvePagesOfPositionsAreLeafedThrough() throws Exception {
        // Writes 300 names, n0 to n299, straight into Alice's file. At 27 a page, page p starts at
        // n(27p), so page 11 starts at n297 and holds 3.
        write("player-config/" + alice.getUniqueId() + ".yml", "NAME:\n" + String.join("", IntStream.range(0, 300).mapToObj(i -> "- n" + i + "\n").toList()));
        click(20);
        click(15);
        // §a is the green colour code put before each position name.
        assertEquals("§an0", shown(Material.GRASS_BLOCK).get(0));

        for (int page = 1; page < 12; page++) {
            click(53);
            assertTrue(run().endsWith("[Alice] inventory: " + P + " | Position-Getter Seite: " + page + "\n"));
            assertEquals("§an" + page * 27, shown(Material.GRASS_BLOCK).get(0));
        }
        assertEquals(3, shown(Material.GRASS_BLOCK).size());
        click(45);
        assertTrue(run().endsWith("Position-Getter Seite: 10\n"));
    }
}
