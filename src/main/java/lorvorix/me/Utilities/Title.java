/*
 * Static helpers that show or reset one player's title; sendFullTitle passes the tick times after
 * the texts, the order Player.sendTitle takes them in.
 */
package lorvorix.me.Utilities;

import org.bukkit.entity.Player;

public class Title {

    /**
     * Times are in ticks.
     */
    public static void sendFullTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        p.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }

    public static void clearTitle(Player p) {
        p.resetTitle();
    }
}
