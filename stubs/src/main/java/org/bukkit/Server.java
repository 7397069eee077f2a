// Stand-in for the Bukkit 1.12.2 API (host program): only what EZStaff and the stand-in server use.
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares only part of Bukkit's Server methods; the real interface has many more.
 */
public interface Server {
	String getVersion();

	String getBukkitVersion();

	String getServerName();

	String getIp();

	boolean getOnlineMode();

	Collection<? extends Player> getOnlinePlayers();

	Player getPlayerExact(String name);

	List<World> getWorlds();

	void setWhitelist(boolean value);

	int broadcastMessage(String message);

	Inventory createInventory(InventoryHolder owner, int size, String title);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ConsoleCommandSender getConsoleSender();

	PluginCommand getPluginCommand(String name);
}
