// A stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Time moves only with tick(). */
public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<Task>();
    private long now;
    private int lastId;

    /** Runs the task on the delay-th next tick (a delay of 0 is the next), then every period ticks. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        // The plugin is ignored, and a period of 0 or less runs once; Bukkit throws for a disabled
        // plugin and repeats a 0 period every tick.
        tasks.add(new Task(++lastId, task, now + Math.max(delay, 1), period));
        return lastId;
    }

    public void cancelTask(int id) {
        tasks.removeIf(task -> task.id == id);
    }

    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, 0);
    }

    public void tick() {
        now++;
        for (Task task : new ArrayList<Task>(tasks)) {
            if (task.next != now) continue;
            if (task.period > 0) task.next += task.period;
            else tasks.remove(task);
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private static class Task {
        final int id;
        final Runnable runnable;
        final long period;
        long next;

        Task(int id, Runnable runnable, long next, long period) {
            this.id = id;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }
}
