/*
 * Runs a repeating task on the server thread that drives every tracking boss bar held by
 * TrackingBarCreator. Each bar fills in steps; once it is full, its title is refreshed with the
 * tracked player's block coordinates and name, and its progress is reset to zero. The constructor
 * reads Main's TrackingManager, so Main must be initialised with that manager first, and start
 * must be called once to schedule the task.
 */
package org.norveto.track;

import net.kyori.adventure.bossbar.BossBar;
import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;
import org.norveto.Main;

public class TrackerScheduler{

    private Main main;
    private TrackingManager trackingManager;
    private TrackingBarCreator trackingBarCreator;

    public TrackerScheduler() {
        this.main = Main.getInstance();
        this.trackingManager = main.getTrackingManager();
        this.trackingBarCreator = trackingManager.getTrackingBarCreator();
    }

    public void start() {
        BukkitScheduler scheduler = Bukkit.getServer().getScheduler();
        // The first run happens without delay, and later runs come every 20 ticks, which is one
        // second at the normal 20 ticks per second.
        scheduler.scheduleSyncRepeatingTask(main, new Runnable() {
            public void run () {
                trackingBarCreator.getBossBarList().forEach(uuid -> {
                    // Bars of offline players are skipped, so Bukkit.getPlayer below finds an
                    // online player.
                    if (!Bukkit.getOfflinePlayer(uuid).isOnline()) return;
                    Player requestedPlayer = Bukkit.getPlayer(uuid);
                    BossBar trackingBar = trackingBarCreator.getBossBar(uuid);

                    if (trackingBar.progress() >= 1) {
                        Location position = requestedPlayer.getLocation();
                        String message = transformToBar(position, ChatColor.GOLD, ChatColor.WHITE);

                        Component messageComponent = Component.text(message + ChatColor.DARK_GRAY + " - ");
                        Component playerName = Component.text(ChatColor.GRAY.toString() + requestedPlayer.getName());
                        trackingBar.name(messageComponent.append(playerName));
                        trackingBar.progress(0F);
                    }else
                    {
                        float addProgress = (float) calcBossbarProggres(5);
                        float progress = trackingBar.progress();
                        if (progress < 1) {
                            // Clamps the sum so the bar never goes past 1, even if float rounding
                            // pushes it slightly over.
                            if (progress + addProgress > 1) {
                                trackingBar.progress(1);
                            } else {
                                trackingBar.progress(progress + addProgress);
                            }
                        }
                    }
                });
            }



        }, 0L, 20L);
    }

    /**
     * Uses floored block coordinates, unlike the truncating cast in TabPosition; boldColor comes
     * before each bold axis letter and color before each number.
     */
    public static String transformToBar(Location location, ChatColor color, ChatColor boldColor){
        return boldColor.toString() + ChatColor.BOLD + "X " + color + location.getBlockX() + " " +
                        boldColor + ChatColor.BOLD + "Y " + color + location.getBlockY() + " " +
                        boldColor + ChatColor.BOLD + "Z " + color + location.getBlockZ();
    }

    /**
     * With 5 seconds the step is 1/(5-1) = 0.25, so from 0 the bar reads 0.25, 0.5, 0.75 and 1.0
     * over four runs, and the fifth run refreshes the title, giving one refresh every 5 seconds;
     * an argument of 1 divides by zero and yields Infinity.
     */
    public static double calcBossbarProggres(int seconds) {
        return 1D / (seconds - 1);
    }

}
