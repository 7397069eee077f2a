// Stand-in for the Bukkit 1.12.2 API (host program): only what EZStaff and the stand-in server use.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	/** Runs the task on the server's main thread, after the code that scheduled it. */
	BukkitTask runTask(Plugin plugin, Runnable task);
}
