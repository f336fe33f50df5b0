// Stand-in for Bukkit's scheduler: tasks run on server ticks, which tick() advances.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long now;

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, 0); }
    public void cancelTasks(Plugin plugin) { tasks.stream().filter(t -> t.plugin == plugin).forEach(BukkitTask::cancel); }

    BukkitTask schedule(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(plugin, task, now + delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    /**
     * Time moves only when tick is called, not on its own as on a running server.
     */
    public void tick() {
        now++;
        for (BukkitTask task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.next > now) continue;
            if (task.period > 0) task.next += task.period; else task.cancel();
            task.task.run();
        }
        tasks.removeIf(task -> task.cancelled);
    }
}
