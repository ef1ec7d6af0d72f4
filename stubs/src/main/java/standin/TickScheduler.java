// Stand-in for the Paper server's scheduler: runs each task on the ticks it is due, one tick at a time.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scheduler.BukkitWorker;

public class TickScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private int nextId = 1;
    private long currentTick;

    private class Task implements BukkitTask {
        private final int id = nextId++;
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long due;

        Task(Plugin plugin, Runnable runnable, long delay, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = currentTick + Math.max(delay, 0);
            this.period = period;
        }

        public int getTaskId() {
            return id;
        }
    }

    private synchronized Task add(Task task) {
        tasks.add(task);
        return task;
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return add(new Task(plugin, task, delay, Math.max(period, 1))).id;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return add(new Task(plugin, task, 0, 0));
    }

    /**
     * Always empty in this stub, while Bukkit lists the workers currently running asynchronous
     * tasks.
     */
    public List<BukkitWorker> getActiveWorkers() {
        return new ArrayList<>();
    }

    public synchronized List<BukkitTask> getPendingTasks() {
        return new ArrayList<>(tasks);
    }

    public synchronized void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    /** One server tick: every task that is due runs; a one-off task is then dropped. */
    public void tick() {
        List<Task> due;
        synchronized (this) {
            due = tasks.stream().filter(task -> task.due <= currentTick).toList();
        }
        for (Task task : due) {
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                task.plugin.getLogger().log(Level.WARNING, "Task #" + task.id + " for " + task.plugin.getDescription().getName() + " generated an exception", e);
            }
            synchronized (this) {
                if (task.period > 0) {
                    task.due += task.period;
                } else {
                    tasks.remove(task);
                }
            }
        }
        currentTick++;
    }
}
