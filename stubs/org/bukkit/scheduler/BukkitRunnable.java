// Stand-in for a Bukkit task: runs on the server's ticks until it cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	long nextRun, period;
	boolean cancelled;

	public void runTaskTimer(Plugin plugin, long delay, long period) {
		this.period = period;
		Bukkit.getServer().getScheduler().add(this, delay);
	}

	public void cancel() {
		cancelled = true;
	}
}
