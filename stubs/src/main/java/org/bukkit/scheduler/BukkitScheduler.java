// Stand-in for the Paper API (org.bukkit.scheduler.BukkitScheduler): tasks on the main thread at their ticks, handed in
// from any thread, and timers off it.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    /**
     * One daemon thread runs all async timers, so a slow one delays the rest; Paper's scheduler
     * hands async tasks to a pool of threads.
     */
    private final ScheduledExecutorService async = Executors.newSingleThreadScheduledExecutor(work -> {
        Thread thread = new Thread(work, "Scheduler async");
        thread.setDaemon(true);
        return thread;
    });
    private volatile long currentTick;

    private final class Task implements BukkitTask {
        private final Plugin owner;
        private final Runnable work;
        private final long period;
        private volatile long due;
        private volatile boolean cancelled;
        private Future<?> future;

        private Task(Plugin owner, Runnable work, long delay, long period) {
            this.owner = owner;
            this.work = work;
            this.period = period;
            this.due = currentTick + Math.max(1, delay);
        }

        private void run() {
            try {
                work.run();
            } catch (RuntimeException | Error e) {
                Logger.getLogger("Server").log(Level.WARNING, "Task of " + (owner == null ? "the server" : owner.getName()) + " failed", e);
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
            if (future != null) {
                future.cancel(false);
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, 0);
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    /** A period of 0 or less runs the task once. */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Task scheduled = new Task(plugin, task, delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        Task scheduled = new Task(plugin, task, delay, period);
        scheduled.due = Long.MAX_VALUE;
        scheduled.future = async.scheduleAtFixedRate(scheduled::run, delay * 50, period * 50, TimeUnit.MILLISECONDS);
        tasks.add(scheduled);
        return scheduled;
    }

    public void cancelTasks(Plugin plugin) {
        tasks.stream().filter(task -> task.owner == plugin).forEach(Task::cancel);
    }

    /** Called by the main thread once a tick: runs the tasks that are due. */
    public void tick() {
        currentTick++;
        for (Task task : tasks) {
            if (!task.cancelled && task.due <= currentTick) {
                task.run();
                if (task.period > 0) {
                    task.due += task.period;
                } else {
                    task.cancelled = true;
                }
            }
            if (task.cancelled) {
                tasks.remove(task);
            }
        }
    }
}
