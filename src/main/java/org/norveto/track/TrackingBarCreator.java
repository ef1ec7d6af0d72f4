/*
 * Keeps one boss bar per tracked player's UUID, created white at zero progress with a placeholder
 * title; TrackingManager adds its viewers, TrackerScheduler advances it and TrackingListener drops
 * it when that player quits.
 */
package org.norveto.track;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;

public class TrackingBarCreator {

    private HashMap<UUID, BossBar> TargetBossBars = new HashMap<>();

    public void createBossBar(UUID pursued) {
        final BossBar bossBar = BossBar.bossBar(
                Component.text("§aLoading..."),
                0F,
                BossBar.Color.WHITE,
                BossBar.Overlay.PROGRESS
        );

        // put replaces any bar already stored for the UUID, so callers check the list first, as
        // TrackingManager does.
        TargetBossBars.put(pursued, bossBar);
    }

    public BossBar getBossBar(UUID pursued) {
        return TargetBossBars.get(pursued);
    }

    public List<UUID> getBossBarList() {
        // Stream.toList returns an unmodifiable snapshot of the keys, so callers can iterate over
        // it while bars are removed.
        return TargetBossBars.keySet().stream().toList();
    }

    public void removeBossBar(UUID pursued) {
        TargetBossBars.remove(pursued);
    }



}
