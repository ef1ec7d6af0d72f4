// Stand-in for the Paper API (org.bukkit.scheduler.BukkitWorker): a thread running an asynchronous task; the
// stand-in runs every task on its ticks, so there are none.
package org.bukkit.scheduler;

public interface BukkitWorker {
}
