// Stand-in for the Bukkit 1.12.2 API (host program): only what EZStaff and the stand-in server use.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
	boolean isPluginEnabled(String name);

	void registerEvents(Listener listener, Plugin plugin);

	void callEvent(Event event);
}
