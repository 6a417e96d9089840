// Stand-in for Bukkit's BukkitScheduler: time passes only by tick(); async tasks run in the tick too, in order.
package org.bukkit.scheduler;

import java.util.*;
import java.util.logging.Level;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private final Set<Integer> running = new HashSet<>();
    private long tick;
    private int nextId = 1;

    private class Task implements BukkitTask {
        final int id = nextId++;
        final Plugin owner;
        final Runnable runnable;
        final long period;
        long next;
        boolean cancelled;

        Task(Plugin owner, Runnable runnable, long delay, long period) {
            this.owner = owner; this.runnable = runnable; this.period = period; next = tick + Math.max(1, delay);
        }
        public int getTaskId() { return id; }
        public boolean isCancelled() { return cancelled; }
        public void cancel() { cancelled = true; }
    }

    private BukkitTask add(Plugin plugin, Runnable r, long delay, long period) {
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        Task t = new Task(plugin, r, delay, period == 0 ? 1 : period);
        tasks.add(t);
        return t;
    }
    public BukkitTask runTask(Plugin p, Runnable r) { return add(p, r, 0, -1); }
    public BukkitTask runTaskLater(Plugin p, Runnable r, long delay) { return add(p, r, delay, -1); }
    public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, period); }
    public BukkitTask runTaskLaterAsynchronously(Plugin p, Runnable r, long delay) { return add(p, r, delay, -1); }
    public BukkitTask runTaskTimerAsynchronously(Plugin p, Runnable r, long delay, long period) { return add(p, r, delay, period); }
    public int scheduleSyncDelayedTask(Plugin p, Runnable r, long delay) { return add(p, r, delay, -1).getTaskId(); }
    public void cancelTasks(Plugin plugin) { tasks.stream().filter(t -> t.owner == plugin).forEach(Task::cancel); }
    public boolean isQueued(int id) { return tasks.stream().anyMatch(t -> t.id == id && !t.cancelled); }
    public boolean isCurrentlyRunning(int id) { return running.contains(id); }

    public void tick() {
        tick++;
        for (Task t : tasks.stream().filter(t -> t.next <= tick).sorted(Comparator.comparingLong((Task t) -> t.next).thenComparingInt(t -> t.id)).toList()) {
            if (t.cancelled) continue;
            running.add(t.id);
            try {
                t.runnable.run();
            } catch (Throwable e) {
                t.owner.getLogger().log(Level.WARNING, "Task #" + t.id + " generated an exception", e);
            } finally {
                running.remove(t.id);
            }
            if (t.period > 0) t.next = tick + t.period; else tasks.remove(t);
        }
        tasks.removeIf(t -> t.cancelled);
    }
}
