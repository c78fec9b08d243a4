// Stand-in for the Bukkit scheduler: repeating tasks run on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

public class BukkitScheduler {
	private final List<BukkitRunnable> tasks = new ArrayList<>();
	private long currentTick;

	void add(BukkitRunnable task, long delay) {
		task.nextRun = currentTick + delay;
		tasks.add(task);
	}

	public void tick() {
		currentTick++;
		runDueTasks();
	}

	// Runs, in the order they were scheduled, the tasks due by this tick, and drops the
	// cancelled ones.
	public void runDueTasks() {
		for (BukkitRunnable task : new ArrayList<>(tasks)) {
			if (!task.cancelled && task.nextRun <= currentTick) {
				task.nextRun = currentTick + task.period;
				task.run();
			}
		}
		tasks.removeIf(task -> task.cancelled);
	}
}
