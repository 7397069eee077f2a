// Stand-in for the PlaceholderAPI plug-in: enabled as a plug-in named PlaceholderAPI, it replaces
// %player_name%, its one placeholder here.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPI extends JavaPlugin {

	public static String setPlaceholders(Player player, String text) {
		return text.replace("%player_name%", player.getName());
	}
}
