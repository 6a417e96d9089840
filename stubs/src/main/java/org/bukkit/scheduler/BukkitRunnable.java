// Stand-in for Bukkit's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    private BukkitTask set(BukkitTask t) {
        if (task != null) throw new IllegalStateException("Already scheduled as " + task.getTaskId());
        return task = t;
    }
    public BukkitTask runTask(Plugin p) { return set(Bukkit.getScheduler().runTask(p, this)); }
    public BukkitTask runTaskTimer(Plugin p, long delay, long period) { return set(Bukkit.getScheduler().runTaskTimer(p, this, delay, period)); }
    public BukkitTask runTaskLaterAsynchronously(Plugin p, long delay) { return set(Bukkit.getScheduler().runTaskLaterAsynchronously(p, this, delay)); }
    public BukkitTask runTaskTimerAsynchronously(Plugin p, long delay, long period) { return set(Bukkit.getScheduler().runTaskTimerAsynchronously(p, this, delay, period)); }
    public void cancel() { task.cancel(); }
    public boolean isCancelled() { return task.isCancelled(); }
}
