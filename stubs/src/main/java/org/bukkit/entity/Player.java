// Stand-in for the Paper API (org.bukkit.entity.Player): an online player. It is an adventure Audience, and
// what its screen shows (chat, boss bars, tab list, menus, a kick) is printed as "[NAME] ...".
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class Player implements CommandSender, OfflinePlayer {
    private final String name;
    private final UUID uuid;
    private Location location;
    private boolean op;
    private boolean online = true;
    private InventoryView openInventory;
    private final Map<BossBar, BossBar.Listener> bossBars = new HashMap<>();
    private final Spigot spigot = new Spigot();

    public Player(String name, Location location) {
        this.name = name;
        this.uuid = Server.offlineUuid(name);
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public Player getPlayer() {
        return online ? this : null;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** No plug-in here declares a permission, so every node is granted to operators only. */
    public boolean hasPermission(String node) {
        return op;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Always succeeds and fires no PlayerTeleportEvent, unlike Paper, where a cancelled event
     * makes this return false.
     */
    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    private void show(String label, String text) {
        String shown = "";
        for (String line : text.replaceAll("§.", "").split("\n")) {
            if (!line.isBlank()) {
                shown = line.strip();
                Bukkit.getServer().print("[" + name + "] " + label + shown);
            }
        }
        if (shown.isEmpty() && !label.isEmpty()) {
            Bukkit.getServer().print("[" + name + "] " + label.strip());
        }
    }

    private static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    public void sendMessage(String message) {
        show("", message);
    }

    @Override
    public void sendMessage(Component message) {
        show("", plain(message));
    }

    @Override
    public void showBossBar(BossBar bar) {
        BossBar.Listener listener = new BossBar.Listener() {
            @Override
            public void bossBarNameChanged(BossBar bar, Component oldName, Component newName) {
                show("bossbar: ", plain(newName));
            }
        };
        if (bossBars.putIfAbsent(bar, listener) == null) {
            bar.addListener(listener);
            show("bossbar: ", plain(bar.name()));
        }
    }

    @Override
    public void hideBossBar(BossBar bar) {
        BossBar.Listener listener = bossBars.remove(bar);
        if (listener != null) {
            bar.removeListener(listener);
            show("bossbar removed: ", plain(bar.name()));
        }
    }

    /**
     * No PlayerKickEvent is fired, so no listener can cancel the kick; only the quit event runs,
     * through Server.quit.
     */
    public void kick(Component reason) {
        show("kicked: ", plain(reason));
        Bukkit.getServer().quit(this);
    }

    /** Called by the server once the player has left: the screen is gone. */
    public void disconnect() {
        online = false;
        bossBars.forEach((bar, listener) -> bar.removeListener(listener));
        bossBars.clear();
    }

    public void setPlayerListHeader(String header) {
        show("header: ", header);
    }

    public void setPlayerListFooter(String footer) {
        show("footer: ", footer);
    }

    public InventoryView openInventory(Inventory inventory) {
        // No InventoryOpenEvent is fired, so the open cannot be cancelled; Paper returns null when
        // a listener cancels it.
        openInventory = new InventoryView(this, inventory);
        show("inventory: ", inventory.getTitle());
        return openInventory;
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        // Clears the view without the InventoryCloseEvent that Paper fires.
        openInventory = null;
    }

    public Spigot spigot() {
        return spigot;
    }

    /** Spigot's chat components: plain text, and the command each clickable part runs. */
    public class Spigot {
        public void sendMessage(BaseComponent... components) {
            StringBuilder text = new StringBuilder(BaseComponent.toPlainText(components));
            appendClicks(text, components);
            show("", text.toString());
        }

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            show(type == ChatMessageType.ACTION_BAR ? "actionbar: " : "", BaseComponent.toPlainText(components));
        }

        private void appendClicks(StringBuilder text, BaseComponent... components) {
            for (BaseComponent component : components) {
                ClickEvent click = component.getClickEvent();
                if (click != null && click.getAction() == ClickEvent.Action.RUN_COMMAND) {
                    text.append(" (click: ").append(click.getValue()).append(")");
                }
                if (component.getExtra() != null) {
                    appendClicks(text, component.getExtra().toArray(new BaseComponent[0]));
                }
            }
        }
    }
}
