// Stand-in for a player on the Minecraft server (host program): keeps the player's state and prints
// each message to the player as [name] text, and each change the plug-in makes, as a line.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	private final UUID uuid;
	private final PlayerInventory inventory = new StandInInventory(this, 36, "container.inventory");
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean flying;
	Location location;
	Inventory open;
	double health = 20;

	StandInPlayer(StandInServer server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	private void print(String change) {
		System.out.println(name + " " + change);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDisplayName() {
		return name;
	}

	/** Ops have every permission, other players none. */
	@Override
	public boolean hasPermission(String permission) {
		return server.ops.contains(name.toLowerCase());
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public boolean teleport(Location to) {
		// Always succeeds and fires no PlayerTeleportEvent, unlike a server.
		location = to;
		print("teleported to " + to);
		return true;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	/** Prints the title and each slot whose item has a name that isn't blank; refused off the main thread. */
	@Override
	public InventoryView openInventory(Inventory inventory) {
		if (Thread.currentThread() != server.mainThread) {
			throw new IllegalStateException("Asynchronous inventory open!");
		}
		open = inventory;
		print("opened " + inventory.getTitle());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			ItemMeta meta = item == null ? null : item.getItemMeta();
			if (meta != null && meta.getDisplayName() != null && !meta.getDisplayName().trim().isEmpty()) {
				System.out.println("  slot " + slot + " " + item.getType() + ":" + item.getDurability() + " " + meta.getDisplayName() + " " + meta.getLore());
			}
		}
		return new InventoryView() {
		};
	}

	@Override
	public void closeInventory() {
		if (open != null) {
			open = null;
			print("closed the inventory");
		}
	}

	/**
	 * Does nothing here; a server resends the inventory to the client.
	 */
	@Override
	public void updateInventory() {
	}

	@Override
	public GameMode getGameMode() {
		return gameMode;
	}

	@Override
	public void setGameMode(GameMode mode) {
		gameMode = mode;
		print("game mode " + mode);
	}

	@Override
	public double getHealth() {
		return health;
	}

	@Override
	public int getFoodLevel() {
		// Always 20 here, not the player's real food level.
		return 20;
	}

	@Override
	public boolean isFlying() {
		return flying;
	}

	@Override
	public void setFlying(boolean value) {
		// Set even when flight isn't allowed; a server throws IllegalArgumentException then.
		flying = value;
		print("flying " + value);
	}

	@Override
	public void setAllowFlight(boolean flight) {
		// Only printed: disallowing flight neither is stored nor stops a flying player, as a
		// server's would.
		print("allow flight " + flight);
	}

	/** As on a 1.12.2 server, an effect the player already has is not replaced. */
	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		if (effects.containsKey(effect.getType())) {
			return false;
		}
		effects.put(effect.getType(), effect);
		print("effect added " + effect);
		return true;
	}

	@Override
	public void removePotionEffect(PotionEffectType type) {
		if (effects.remove(type) != null) {
			print("effect removed " + type.getName());
		}
	}

	@Override
	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	@Override
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	/** As on a server, a player is never hidden from or shown to themself. */
	@Override
	public void hidePlayer(Player player) {
		if (player != this) {
			print("hid " + player.getName());
		}
	}

	@Override
	public void showPlayer(Player player) {
		if (player != this) {
			print("showed " + player.getName());
		}
	}

	@Override
	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		// Sent as a chat line; the fade and stay times are ignored.
		sendMessage("title: " + title + " / " + subtitle);
	}

	@Override
	public void resetTitle() {
		sendMessage("title cleared");
	}
}
