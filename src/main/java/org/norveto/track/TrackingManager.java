/*
 * Links trackers to tracked players through boss bars: TrackingBarCreator holds one bar per
 * tracked UUID, and this class records which UUIDs view each bar. trackPlayer creates the bar on
 * first use and registers the tracker on both the bar and the set; untrackPlayer reverses this and
 * drops the bar when its last recorded viewer leaves.
 */
package org.norveto.track;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;

import org.bukkit.entity.Player;

public class TrackingManager {

    private TrackingBarCreator trackingBarCreator;
    /**
     * Keyed by the BossBar object itself and holding UUIDs, so viewers who go offline stay listed
     * until they are untracked.
     */
    private HashMap<BossBar, Set<UUID>> viewers;

    public TrackingManager() {
        this.trackingBarCreator = new TrackingBarCreator();
        this.viewers = new HashMap<>();
    }

    public Set<UUID> getViewers(BossBar bossBar) {
        // Returns null for a bar that never went through trackPlayer.
        return viewers.get(bossBar);
    }


    public TrackingBarCreator getTrackingBarCreator() {
        return trackingBarCreator;
    }

    public void trackPlayer(Player player, Player trackedPlayer) {
        if (!trackingBarCreator.getBossBarList().contains(trackedPlayer.getUniqueId())) {
            trackingBarCreator.createBossBar(trackedPlayer.getUniqueId());
        }

        BossBar bar = trackingBarCreator.getBossBar(trackedPlayer.getUniqueId());
        bar.addViewer(player);

        // Tracking the same player twice leaves the HashSet unchanged.
        Set<UUID> barViewer = viewers.computeIfAbsent(bar, k -> new HashSet<>());
        barViewer.add(player.getUniqueId());
    }


    public void untrackPlayer(Player player, Player trackedPlayer) {
        if (trackingBarCreator.getBossBarList().contains(trackedPlayer.getUniqueId())) {
            if (trackingBarCreator.getBossBar(trackedPlayer.getUniqueId()) != null) {
                // Only a player recorded as a viewer of that bar is untracked; for anyone else the
                // call does nothing.
                if (getViewers(trackingBarCreator.getBossBar(trackedPlayer.getUniqueId())) != null && getViewers(trackingBarCreator.getBossBar(trackedPlayer.getUniqueId())).contains(player.getUniqueId())) {
                    BossBar bossBar = trackingBarCreator.getBossBar(trackedPlayer.getUniqueId());
                    bossBar.removeViewer(player);

                    Set<UUID> barViewer = viewers.computeIfAbsent(bossBar, k -> new HashSet<>());
                    barViewer.remove(player.getUniqueId());

                    // Once the last viewer is gone, the bar leaves TrackingBarCreator, so the
                    // scheduler stops updating it; the emptied set stays in the viewers map.
                    if (getViewers(bossBar).isEmpty()) {
                        trackingBarCreator.removeBossBar(trackedPlayer.getUniqueId());
                    }
                }
            }
        }
    }


}
