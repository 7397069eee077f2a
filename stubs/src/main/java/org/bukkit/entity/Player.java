// Stand-in for the Bukkit 1.12.2 API (host program): only what EZStaff and the stand-in server use.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Extends only HumanEntity, unlike Bukkit's Player, which also extends OfflinePlayer and more.
 */
public interface Player extends HumanEntity {
	String getDisplayName();

	double getHealth();

	int getFoodLevel();

	boolean isFlying();

	void setFlying(boolean value);

	void setAllowFlight(boolean flight);

	boolean addPotionEffect(PotionEffect effect);

	void removePotionEffect(PotionEffectType type);

	boolean hasPotionEffect(PotionEffectType type);

	Collection<PotionEffect> getActivePotionEffects();

	void hidePlayer(Player player);

	void showPlayer(Player player);

	void updateInventory();

	void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

	void resetTitle();
}
