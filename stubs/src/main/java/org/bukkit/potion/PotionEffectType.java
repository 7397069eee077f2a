// Stand-in for the Bukkit 1.12.2 API (host program): only what EZStaff and the stand-in server use.
package org.bukkit.potion;

public abstract class PotionEffectType {
	public static final PotionEffectType SPEED = new PotionEffectType("SPEED") {
	};
	public static final PotionEffectType INCREASE_DAMAGE = new PotionEffectType("INCREASE_DAMAGE") {
	};
	public static final PotionEffectType REGENERATION = new PotionEffectType("REGENERATION") {
	};
	public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY") {
	};
	public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION") {
	};

	private final String name;

	protected PotionEffectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
