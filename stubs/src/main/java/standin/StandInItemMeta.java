// Stand-in for the Minecraft server's (host program) item meta: name, lore, flags and enchantments;
// a SKULL_ITEM's meta is a SkullMeta.
package standin;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class StandInItemMeta implements ItemMeta {
	private String displayName;
	private List<String> lore;
	private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
	private Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();

	public static ItemMeta forMaterial(Material type) {
		return type == Material.SKULL_ITEM ? new Skull() : new StandInItemMeta();
	}

	@Override
	public String getDisplayName() {
		return displayName;
	}

	@Override
	public void setDisplayName(String name) {
		displayName = name;
	}

	@Override
	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	@Override
	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	@Override
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		// Only the maximum is checked; CraftBukkit also refuses a level below getStartLevel unless
		// restrictions are ignored.
		if (!ignoreLevelRestriction && level > ench.getMaxLevel()) {
			return false;
		}
		return !Integer.valueOf(level).equals(enchants.put(ench, level));
	}

	@Override
	public void addItemFlags(ItemFlag... itemFlags) {
		for (ItemFlag flag : itemFlags) {
			flags.add(flag);
		}
	}

	@Override
	public StandInItemMeta clone() {
		try {
			StandInItemMeta copy = (StandInItemMeta) super.clone();
			copy.flags = EnumSet.copyOf(flags);
			copy.enchants = new LinkedHashMap<Enchantment, Integer>(enchants);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	static class Skull extends StandInItemMeta implements SkullMeta {
		private String owner;

		@Override
		public boolean setOwner(String owner) {
			this.owner = owner;
			return true;
		}
	}
}
