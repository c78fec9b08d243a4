// Stand-in for the Bukkit scheduler: repeating tasks run on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;

	private static class Task {
		final Runnable runnable;
		final long period;
		long nextRun;

		Task(Runnable runnable, long nextRun, long period) {
			this.runnable = runnable;
			this.nextRun = nextRun;
			this.period = period;
		}
	}

	public void scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, currentTick + delay, period));
	}

	public void cancelAllTasks() {
		tasks.clear();
	}

	public void tick() {
		currentTick++;
		runDueTasks();
	}

	// Runs, in the order they were scheduled, the tasks due by this tick and not cancelled.
	public void runDueTasks() {
		for (Task task : new ArrayList<>(tasks)) {
			if (tasks.contains(task) && task.nextRun <= currentTick) {
				task.nextRun = currentTick + task.period;
				task.runnable.run();
			}
		}
	}
}
