package org.norveto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.norveto.utils.Inventorys.MainGUI;

/** The menus have no opener: each test opens the main menu on Alice and clicks as she would. */
class MenuTest extends ServerTestBase {
    private Player alice;

    @BeforeEach
    void openTheMainMenu() throws Exception {
        start();
        ops("Alice", "Bob");
        alice = player("Alice");
        alice.openInventory(new MainGUI(Main.getInstance()).MainGUI());
        run();
    }

    private InventoryClickEvent click(int slot) {
        InventoryClickEvent event = new InventoryClickEvent(alice.getOpenInventory(), slot);
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    @Test
    void shareSlotPublishesThePositionInEveryonesChat() {
        run("move Alice 10.7 64 -3.2");

        assertTrue(click(24).isCancelled());
        String out = run();
        assertTrue(out.contains("[Alice] " + P + "Alice: X 10 Y 64 Z -4") && out.contains("[Bob] " + P + "Alice: X 10 Y 64 Z -4"), out);
    }

    @Test
    void getterLeadsToAPageOfOnlinePlayersHeads() {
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
        assertEquals(List.of(alice, player("Bob")), owners);
    }
}
