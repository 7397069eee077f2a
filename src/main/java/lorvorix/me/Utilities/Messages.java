/*
 * Sends a player a chat line built from a prefix and a message, each with its placeholders filled
 * in.
 */
package lorvorix.me.Utilities;

import lorvorix.me.EZStaff;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Messages {

    private EZStaff ezstaff;

    public Messages(EZStaff ezstaff) {
        this.ezstaff = ezstaff;
    }

    private static Messages instance;
    public static Messages getInstance() {
        return instance;
    }


    /**
     * The colour is placed after the space, so it tints only the message and never the prefix.
     */
    public static void Message(String prefix, Player p, String message, ChatColor color) {
        String prefix1 = Placeholders.Placeholder(p, prefix);
        String message1 = Placeholders.Placeholder(p, message);
        p.sendMessage(prefix1 + " " + color + message1);
    }

}
