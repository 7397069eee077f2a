/*
 * Static helpers for colour codes and for building inventory items.
 */
package lorvorix.me.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Utils {


    /**
     * Swaps every & for §, so &aHi becomes §aHi; & is not special in a regex.
     */
    public static String format(String s) {
        s = s.replaceAll("&", "§");
        return s;
    }

    @SuppressWarnings("deprecation")
    public static ItemStack setSkin(ItemStack item, String nick) {
        // The cast needs the item's meta to be a SkullMeta, as on a player head; other items throw
        // ClassCastException.
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwner(nick);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Builds a single item with the given data value and name. Lore lines keep their order, and
     * passing no lore gives an empty lore list.
     */
    public static ItemStack make(Material material, short data, String name, String... lore) {
        ItemStack item = new ItemStack(material, 1, data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        final List<String> loreList = new ArrayList<String>();
        for (final String line : lore) {
            loreList.add(line);
        }
        meta.setLore(loreList);
        item.setItemMeta(meta);
        return item;
    }
}
