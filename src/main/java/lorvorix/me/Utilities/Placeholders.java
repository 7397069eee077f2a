/*
 * Fills player-related %tokens% in a string, the built-in ones first and then PlaceholderAPI's on
 * the result when the inherited placeholderAPI flag is set.
 */
package lorvorix.me.Utilities;

import lorvorix.me.EZStaff;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Placeholders extends EZStaff {

    public static String Placeholder(Player p, String ph) {
        // Formats the current time on each call as a two-digit month, a two-digit day and a
        // four-digit year, separated by dashes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
        Date date = new Date();

        // replaceAll treats the token as a regex, but these tokens hold no metacharacters, so each
        // one matches literally and every occurrence is replaced.
        if (ph.contains("%date%")) {
            ph = ph.replaceAll("%date%", dateFormat.format(date));
        }

        if (ph.contains("%player%")) {
            ph = ph.replaceAll("%player%", p.getName());
        }

        if (ph.contains("%online%")) {
            ph = ph.replaceAll("%online%", String.valueOf(Bukkit.getServer().getOnlinePlayers().size()));
        }

        if (ph.contains("%world%")) {
            ph = ph.replaceAll("%world%", p.getLocation().getWorld().getName());
        }

        if (ph.contains("%health%")) {
            ph = ph.replaceAll("%health%", String.valueOf(p.getHealth()));
        }

        if (ph.contains("%uuid%")) {
            ph = ph.replaceAll("%uuid%", String.valueOf(p.getUniqueId()));
        }

        if (placeholderAPI) {
            ph = PlaceholderAPI.setPlaceholders(p, ph);
            return ph;
        }

        return ph;
    }

}
