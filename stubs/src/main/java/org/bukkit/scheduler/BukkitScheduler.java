// Stand-in for the Paper API (org.bukkit.scheduler.BukkitScheduler): tasks run on server ticks, 20 a second.
package org.bukkit.scheduler;

import java.util.List;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

    BukkitTask runTask(Plugin plugin, Runnable task);

    List<BukkitWorker> getActiveWorkers();

    List<BukkitTask> getPendingTasks();
}
