/*
 * When a tracked player quits, each online viewer of their boss bar loses the bar and gets a
 * localized message naming the leaving player, and the bar is then dropped from
 * TrackingBarCreator.
 */
package org.norveto.track;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.norveto.Main;

public class TrackingListener implements Listener {

    TrackingManager trackingManager;
    TrackingBarCreator trackingBarCreator;

    public TrackingListener() {
        this.trackingManager = Main.getInstance().getTrackingManager();
        this.trackingBarCreator = trackingManager.getTrackingBarCreator();
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent e) {
        if (trackingBarCreator.getBossBarList().contains(e.getPlayer().getUniqueId())) {
            BossBar bossBarLeaved = trackingBarCreator.getBossBar(e.getPlayer().getUniqueId());
            // Only the trackers of the leaving player lose their bar
            trackingManager.getViewers(bossBarLeaved).forEach(viewerUuid -> {
                Player p = Bukkit.getPlayer(viewerUuid);
                // Bukkit.getPlayer gives no Player for an offline viewer, so they are skipped and
                // get no message.
                if (p == null) return;
                bossBarLeaved.removeViewer(p);

                Component prefix = Main.getInstance().getPrefix();
                // The %player-name% placeholder in the language message is replaced with the
                // quitting player's name.
                p.sendMessage(prefix.append(Component.text(Main.getInstance().getLanguageManager().getMessage("tracking.player_left_game").replace("%player-name%", e.getPlayer().getName()))));
            });
            // The viewer set for this bar stays in TrackingManager's map, which is keyed by the
            // BossBar object.
            trackingBarCreator.removeBossBar(e.getPlayer().getUniqueId());
        }

    }



}
