/*
 * Handles clicks in the plugin's chest menus and tells the menus apart by their color-translated
 * window title. Every handler here receives every inventory click and acts only when the title
 * matches its own menu. It then cancels the click so items stay put, and maps raw slot numbers to
 * actions. The main menu leads to the Getter and Saver menus, and the Getter menu leads to paged
 * lists of players and positions. The Saver menu stores the player's current location through the
 * shared PositionManager.
 */
package org.norveto.listners;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.norveto.Main;
import org.norveto.commands.PositionBrodcast;
import org.norveto.position.PositionManager;
import org.norveto.position.exception.PositionDuplicateException;
import org.norveto.utils.Inventorys.GetterPlayer;
import org.norveto.utils.Inventorys.GetterPositions;
import org.norveto.utils.Inventorys.MainGUI;

public class GuiInteract implements Listener {

    Main main;
    /**
     * Taken once from the plugin at construction and reused for every save click.
     */
    PositionManager positionManager;
    public GuiInteract(Main main) {
        this.main = main;
        positionManager = main.getPositionManager();
    }

    @EventHandler
    public void MainGuiClick(InventoryClickEvent e) {
        // Menu builders are created on every click, before the title check, whatever inventory was
        // clicked.
        MainGUI mainGUI = new MainGUI(main);
        // Exact title match; the title goes through '&' color-code translation first so it can be
        // compared with the section-sign codes built from ChatColor.
        if (net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', e.getView().getTitle()).equals(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " | " + ChatColor.GRAY + "Menu")) {
            // Clicks on slots whose item is null are neither cancelled nor handled.
            if (e.getCurrentItem() != null) {
                e.setCancelled(true);
                Player p = (Player) e.getWhoClicked();
                // Raw slot numbers start at the top inventory, so these cases refer to menu slots,
                // and clicks in the player's own inventory, numbered after the menu's slots, match
                // none of them.
                switch (e.getRawSlot()) {
                    case 0:
                        p.closeInventory();
                        break;
                    case 20:
                        p.openInventory(mainGUI.Getter());
                        break;
                    case 22:
                        p.openInventory(mainGUI.Saver());
                        break;
                    case 24:
                        new PositionBrodcast(main,p);
                        p.closeInventory();
                        break;
                }
            }
        }
    }

    @EventHandler
    public void GetterGuiClick(InventoryClickEvent e) {
        MainGUI mainGUI = new MainGUI(main);
        GetterPositions getterPositions = new GetterPositions(main);
        GetterPlayer getterPlayer = new GetterPlayer(main);
        if (net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', e.getView().getTitle()).equals(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " | " + ChatColor.GRAY + "Getter")) {
            if (e.getCurrentItem() != null) {
                e.setCancelled(true);
                Player p = (Player) e.getWhoClicked();
                switch (e.getRawSlot()) {
                    case 0:
                        p.closeInventory();
                        break;
                    case 11:
                        // Both paged menus open at their first page, index 0.
                        p.openInventory(getterPlayer.getMenu().get(0));
                        break;
                    case 15:
                        p.openInventory(getterPositions.getMenu(p).get(0));
                        break;
                    case 18:
                        p.openInventory(mainGUI.Menu());
                        break;
                }
            }
        }
    }


    @EventHandler
    public void PositionGuiGetterClick(InventoryClickEvent e) {
        MainGUI mainGUI = new MainGUI(main);
        GetterPositions getterPositions = new GetterPositions(main);
        // Uses contains rather than equals because paged titles carry a page number after this
        // text, which is parsed below.
        if (net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', e.getView().getTitle()).contains(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " | " + ChatColor.GRAY + "Position-Getter")) {
            if (e.getCurrentItem() != null) {
                e.setCancelled(true);
                Player p = (Player) e.getWhoClicked();
                int page = 0;
                String addzero = "00";
                // The page index is read from the raw, untranslated title, and how it is read
                // depends on the page count; the menu list is fetched again for each check and
                // lookup.
                if (getterPositions.getMenu(p).size() > 9) {
                    // With more than 9 pages, size already exceeds i = 9 on the first pass, so the
                    // number is read and the loop breaks at once.
                    for (int i = 9; getterPositions.getMenu(p).size() >= i; ) {
                        if (getterPositions.getMenu(p).size() > i) {
                            // From page 10 on the number has more digits: it is all that follows
                            // the title's bold code.
                            page = Integer.valueOf(e.getView().getTitle().substring(e.getView().getTitle().lastIndexOf(ChatColor.BOLD.toString()) + 2));
                            break;
                        } else {
                            addzero = String.valueOf(i);
                            addzero = addzero + "0";
                        }
                    }
                } else {
                    // With up to 9 pages, the page index is the last character of the title.
                    // For example, a title ending in "3" gives page 3, and a non-digit there
                    // throws NumberFormatException.
                    page = Integer.valueOf(e.getView().getTitle().substring(e.getView().getTitle().length() - 1));

                }

                // Slots 45 and 53 are the bottom-left and bottom-right corners of a six-row,
                // 54-slot chest and serve as back and next.
                switch (e.getRawSlot()) {
                    case 0:
                        p.closeInventory();
                        break;
                    case 45:
                        // Back from page 0 returns to the Getter menu; from page k it opens page k
                        // - 1.
                        if (page == 0) {
                            p.openInventory(mainGUI.Getter());
                        } else {
                            p.openInventory(getterPositions.getMenu(p).get(page - 1));
                        }
                        break;
                    case 53:
                        // Next does nothing on the last page: with 3 pages, on page 2, 2 equals 3
                        // - 1 and no inventory is opened.
                        if (page != getterPositions.getMenu(p).size() - 1) {
                            p.openInventory(getterPositions.getMenu(p).get(page + 1));
                        }
                        break;
                }
            }

        }
    }

    @EventHandler
    public void PlayerGuiGetterClick(InventoryClickEvent e) {
        MainGUI mainGUI = new MainGUI(main);
        GetterPlayer getterPlayer = new GetterPlayer(main);
        // Same paging scheme as the positions handler, but the list comes from GetterPlayer
        // without the player, and the threshold is 8 pages instead of 9.
        if (net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', e.getView().getTitle()).contains(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " | " + ChatColor.GRAY + "Player-Getter")) {
            if (e.getCurrentItem() != null) {
                e.setCancelled(true);
                Player p = (Player) e.getWhoClicked();
                int page = 0;
                String addzero = "0";
                // With 9 or more pages the number is taken from after the last bold code, so even
                // page 8 of a 9-page menu is read that way; with 8 or fewer, the title's last
                // character is used.
                if (getterPlayer.getMenu().size() > 8) {
                    for (int i = 8; getterPlayer.getMenu().size() >= i; ) {
                        if (getterPlayer.getMenu().size() > i) {
                            // ChatColor.BOLD as a string is two characters, a section sign and a
                            // code letter, so + 2 starts right after it.
                            page = Integer.valueOf(e.getView().getTitle().substring(e.getView().getTitle().lastIndexOf(ChatColor.BOLD.toString()) + 2));
                            break;
                        } else {

                            addzero = String.valueOf(i);
                            addzero = addzero + "0";
                        }
                    }
                } else {
                    page = Integer.valueOf(e.getView().getTitle().substring(e.getView().getTitle().length() - 1));
                }
                switch (e.getRawSlot()) {
                    case 0:
                        p.closeInventory();
                        break;
                    case 45:
                        if (page == 0) {
                            p.openInventory(mainGUI.Getter());
                        } else {
                            p.openInventory(getterPlayer.getMenu().get(page - 1));
                        }
                        break;
                    case 53:
                        // As above, next is ignored on the last page, and back from page 0 goes to
                        // the Getter menu.
                        if (page != getterPlayer.getMenu().size() - 1) {
                            p.openInventory(getterPlayer.getMenu().get(page + 1));
                        }
                        break;
                }
            }

        }
    }



    @EventHandler
    public void SaveGuiClick(InventoryClickEvent e) {
        // Exact title match, so only the Saver menu itself is handled here.
        if (net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&', e.getView().getTitle()).equals(main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " | " + ChatColor.GRAY + "Saver")) {
            if (e.getCurrentItem() != null) {
                e.setCancelled(true);
                Player p = (Player) e.getWhoClicked();
                switch (e.getRawSlot()) {
                    // Only slots 0 and 2 act; a click on any other slot is cancelled without
                    // effect.
                    case 0 -> p.closeInventory();
                    case 2 -> {
                        // The position's name is the clicked item's display name with all color
                        // codes removed, so the stored name matches the text the player saw.
                        String name = net.md_5.bungee.api.ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName());
                        p.sendMessage("ja");
                        try {
                            // I/O errors are rethrown unchecked and a duplicate name is reported, so the
                            // confirmation below is sent only after newPosition returns normally.
                            positionManager.newPosition(p,name,p.getLocation());
                        } catch (IOException ex) {
                            throw new RuntimeException(ex);
                        } catch (PositionDuplicateException duplicateException) {
                            // This message text is looked up by key from the language manager,
                            // unlike the fixed German confirmation below.
                            p.sendMessage(this.main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ " + main.getLanguageManager().getMessage("command.waypoint.save.position_already_saved"));
                            return;
                        }
                        p.sendMessage(this.main.NORVETO_PREFIX + ChatColor.DARK_GRAY + " ◘ "+ ChatColor.GRAY + "Die Position " + ChatColor.GREEN.toString() + ChatColor.BOLD + name + ChatColor.GRAY + " wurde erfolgreich abgespeichert.");
                    }
                }
            }
        }

    }


}
