/*
 * Provides staff with chest menus for gamemode, potions, time, whitelist, vanish, freeze, mute,
 * teleport, staff chat and announcements, and enforces those states through event handlers.
 * onEnable wires up the command executor, metrics, PlaceholderAPI detection, listener registration
 * and an optional update check. Each openGUI method builds a 45-slot inventory from config-driven
 * icons. onClick finds out which icon was clicked by comparing its display name with a freshly
 * built icon of each kind. Shared UUID lists hold per-player modes that menus set and that the
 * chat, damage, block and move handlers read; chat-driven modes are read on the asynchronous chat
 * thread and use the scheduler to get back to the main thread before touching inventories.
 */
package lorvorix.me;

import lorvorix.me.Commands.EZStaffCommand;
import lorvorix.me.Utilities.Messages;
import lorvorix.me.Utilities.Metrics;
import lorvorix.me.Utilities.Placeholders;
import lorvorix.me.Utilities.Title;
import lorvorix.me.Utilities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Serves as both the plugin main class and the only listener, so every handler below shares the
 * same instance fields and lists.
 */
public class EZStaff extends JavaPlugin implements Listener {
	/**
	 * Assigned near the end of onEnable and cleared in onDisable, so anything that reads it
	 * outside that window gets null.
	 */
	public static EZStaff instance;
	/**
	 * Captured when the plugin object is constructed through getServer, and used for the
	 * PlaceholderAPI check in onEnable.
	 */
	PluginManager pm = getServer().getPluginManager();
	/**
	 * Each enable-time check and each qualifying join builds a new Updater and stores it here, so
	 * only the most recent checker is kept.
	 */
	private Updater checker;
	/**
	 * Computed once in onEnable from whether PlaceholderAPI is enabled at that moment; protected
	 * static, so classes in the same package can read it.
	 */
	protected static boolean placeholderAPI;

	/**
	 * Runs startup in a fixed order: command executor, metrics chart, config check, hook
	 * detection, listener registration, publishing the instance, and then the optional update
	 * check and version warning.
	 */
	public void onEnable() {
		
		// Sends the ezstaff command to EZStaffCommand, passing this instance to its constructor so
		// the executor can reach the menus and shared lists.
		getCommand("ezstaff").setExecutor(new EZStaffCommand(this));
		
		Metrics metrics = new Metrics(this);
		
		// Adds a pie chart named update_check whose value is the raw Updates.Check string. The
		// value is read each time the callable runs, so it follows later config reloads, and it is
		// null if the key is absent.
		metrics.addCustomChart(new Metrics.SimplePie("update_check", new Callable<String>() {
			@Override
			public String call() throws Exception {
				return getConfig().getString("Updates.Check");
			}
		}));

		// Colour codes in config are written with & and turned into § by a plain replace of every
		// ampersand. For example "&bStaff & Co" becomes "§bStaff § Co", so a literal ampersand
		// cannot survive anywhere this pattern is used.
		String Prefix = getConfig().getString("Messages.Prefixes.Prefix").replace("&", "§");
		// Logs the load messages and writes the bundled default config.yml only when none exists
		// on disk.
		registerConfig();
		
		placeholderAPI = pm.isPluginEnabled("PlaceholderAPI");
		
		// Only reports the result to the console; no behaviour in this class branches on the flag.
		if (placeholderAPI == true) {
			Bukkit.getConsoleSender().sendMessage(Prefix + " §7Hooked into PlaceholderAPI.");
		} else {
			Bukkit.getConsoleSender().sendMessage(Prefix + " §7Didn't hook into PlaceholderAPI.");
		}

		
		
		// Registers every @EventHandler method below with this plugin as owner.
		Bukkit.getPluginManager().registerEvents(this, this);
		instance = this;
		// Updates.Check defaults to true when the key is missing, so the check runs unless it is
		// explicitly set to false.
		if (getConfig().getBoolean("Updates.Check", true)) {
			Bukkit.getConsoleSender().sendMessage(Prefix + " §7Checking for updates...");
			checker = new Updater(this);
			// Prints a result only when the updater reports a connection; otherwise nothing
			// follows the "Checking for updates" line.
			if (checker.isConnected()) {
				if (checker.hasUpdate()) {
					// Announces both the installed version from plugin.yml and the latest version
					// reported by the updater.
					getServer().getConsoleSender().sendMessage(Prefix + " §7You are running version " + this.getDescription().getVersion() + " of EZStaff! Version " + checker.getLatestVersion() + "§7 is available at: §bhttps://downloads.example/plugin");
					getServer().getConsoleSender().sendMessage(Prefix + " §7Your Version: " + this.getDescription().getVersion());
				} else {
					getServer().getConsoleSender().sendMessage(Prefix + " §7No update was found, you are running the latest version!");
				}
			}
		}
		// Uses a substring match on the server version text, so any version string containing
		// 1.7.10 prints the warning; the plugin stays enabled either way.
		if(Bukkit.getVersion().contains("1.7.10")) {
			getServer().getConsoleSender().sendMessage(Prefix + " §4EZStaff is broken in Minecraft 1.7.10. Please update your server version, or disable this plugin!");
		}
	}

	/**
	 * Dropping the static reference makes getInstance return null once the plugin is disabled.
	 */
	public void onDisable() {
		instance = null;
	}

	/**
	 * Reads the prefix through getConfig before checking the file. saveDefaultConfig only writes
	 * the bundled default when no file exists, so an existing config.yml is left untouched.
	 */
	public void registerConfig() {
		File config = new File(this.getDataFolder(), "config.yml");
		String Prefix = getConfig().getString("Messages.Prefixes.Prefix").replace("&", "§");
		// Both load lines are printed together, before the file check, whatever its outcome.
		Bukkit.getConsoleSender().sendMessage(Prefix + " §7Loading plugin.");
		Bukkit.getConsoleSender().sendMessage(Prefix + " §7Loaded plugin.");
		if (!config.exists()) {
			Bukkit.getConsoleSender().sendMessage(Prefix + " §7Config file not found, creating a config file.");
			this.saveDefaultConfig();
		} else {
			Bukkit.getConsoleSender().sendMessage(Prefix + " §7Loading config.");
		}
		Bukkit.getConsoleSender().sendMessage(Prefix + " §7Loaded config.");
	}

	/**
	 * On join, players with ezstaff.update get a chat notice when a newer version is found.
	 * Nothing is sent when there is no update or no connection.
	 */
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		String Prefix = getConfig().getString("Messages.Prefixes.Prefix").replace("&", "§");
		// Updates.CheckOnJoin defaults to true; each qualifying join builds a fresh Updater and
		// repeats the check.
		if (getConfig().getBoolean("Updates.CheckOnJoin", true)) {
			if (p.hasPermission("ezstaff.update")) {
				checker = new Updater(this);
				if (checker.isConnected()) {
					if (checker.hasUpdate()) {
						p.sendMessage(Prefix + " §7You are running version " + this.getDescription().getVersion() + " of EZStaff! Version " + checker.getLatestVersion() + "§7 is available at: §bhttps://downloads.example/plugin");
					}
				}
			}
		}
	}

	/**
	 * Static accessor for the enabled plugin; it returns null before onEnable reaches the
	 * assignment and after onDisable.
	 */
	public static EZStaff getInstance() {
		return instance;
	}

	// Freeze, Mute, Chat, Announce
	ArrayList<UUID> frozen = new ArrayList<UUID>();
	/**
	 * Vanish state is set by the VanishOn icon and cleared by VanishOff or RemoveEffects. Like
	 * frozen above, it is a plain list used by inventory, damage, block and move handlers.
	 */
	ArrayList<UUID> isVanished = new ArrayList<UUID>();
	/**
	 * Synchronized because the asynchronous chat handler reads it while inventory clicks on the
	 * main thread add and remove entries; the three chat-mode lists below are synchronized for the
	 * same reason.
	 */
	List<UUID> isMuted = Collections.synchronizedList(new ArrayList<UUID>());
	/**
	 * Holds staff who are waiting to type a player name after clicking the player icon. playerGUI
	 * removes the entry once a valid name or a cancel arrives.
	 */
	List<UUID> chatPlayer = Collections.synchronizedList(new ArrayList<UUID>());
	/**
	 * Members both send and receive staff chat; the staffChat handler delivers only to players
	 * whose UUID is listed here.
	 */
	List<UUID> staffchatOn = Collections.synchronizedList(new ArrayList<UUID>());
	/**
	 * A one-shot mode: a UUID here means that player's next chat message becomes a server-wide
	 * announcement, after which the entry is removed.
	 */
	List<UUID> announceChat = Collections.synchronizedList(new ArrayList<UUID>());

	/*
	 * Main Menu Items
	 */
	public ItemStack playerMenu(Player p) {
		// Every config-driven icon builder re-reads its name and lore on each call, which lets
		// onClick compare against current config without caching. A missing key makes getString
		// return null, and the replace call then throws.
		String PlayerN = getConfig().getString("Icons.MainMenu.Player.Name").replace("&", "§");
		String PlayerL = getConfig().getString("Icons.MainMenu.Player.Lore").replace("&", "§");
		
		// Wrapping the strings in empty concatenation leaves them unchanged; the data value is
		// passed through as given.
		ItemStack playerMenu = newItem(Material.SKULL_ITEM, "" + PlayerN +"", "" + PlayerL +"", "", (byte) 3);
		return playerMenu;
	}
	public ItemStack infoMenu(Player p) {
		String InfoN = getConfig().getString("Icons.MainMenu.Info.Name").replace("&", "§");
		String InfoL = getConfig().getString("Icons.MainMenu.Info.Lore").replace("&", "§");
		// Uses the same PAPER material as the info-menu items, but the four-argument builder,
		// which adds no item flags.
		ItemStack infoMenu = newItem(Material.PAPER, "" + InfoN +"", "" + InfoL +"", "");
		return infoMenu;
	}

	public ItemStack gamemodeMenu(Player p) {
		String GamemodeN = getConfig().getString("Icons.MainMenu.Gamemode.Name").replace("&", "§");
		String GamemodeL = getConfig().getString("Icons.MainMenu.Gamemode.Lore").replace("&", "§");
		// Same material and data value as the creative icon, so onClick tells the two apart only
		// by their configured display names.
		ItemStack gamemodeMenu = newItem(Material.INK_SACK, "" + GamemodeN +"", "" + GamemodeL +"", "", (byte) 10);
		return gamemodeMenu;
	}

	public ItemStack creative(Player p) {
		String CreativeN = getConfig().getString("Icons.SubMenu.Gamemode.Creative.Name").replace("&", "§");
		String CreativeL = getConfig().getString("Icons.SubMenu.Gamemode.Creative.Lore").replace("&", "§");
		
		// Identical in material and data value to gamemodeMenu, so these two icons must have
		// different configured names or a click on either runs both branches.
		ItemStack creative = newItem(Material.INK_SACK, "" + CreativeN +"", "" + CreativeL +"", "", (byte) 10);
		return creative;
	}

	public ItemStack survival(Player p) {
		String SurvivalN = getConfig().getString("Icons.SubMenu.Gamemode.Survival.Name").replace("&", "§");
		String SurvivalL = getConfig().getString("Icons.SubMenu.Gamemode.Survival.Lore").replace("&", "§");
		// The gamemode submenu icons differ only in data value and configured text; onClick
		// matches them by name alone.
		ItemStack survival = newItem(Material.INK_SACK, "" + SurvivalN +"", "" + SurvivalL +"", "", (byte) 8);
		return survival;
	}

	public ItemStack adventure(Player p) {
		String AdventureN = getConfig().getString("Icons.SubMenu.Gamemode.Adventure.Name").replace("&", "§");
		String AdventureL = getConfig().getString("Icons.SubMenu.Gamemode.Adventure.Lore").replace("&", "§");
		ItemStack adventure = newItem(Material.INK_SACK, "" + AdventureN +"", "" + AdventureL +"", "", (byte) 9);
		return adventure;
	}

	public ItemStack spectator(Player p) {
		String SpectatorN = getConfig().getString("Icons.SubMenu.Gamemode.Spectator.Name").replace("&", "§");
		String SpectatorL = getConfig().getString("Icons.SubMenu.Gamemode.Spectator.Lore").replace("&", "§");
		ItemStack spectator = newItem(Material.INK_SACK, "" + SpectatorN +"", "" + SpectatorL +"", "", (byte) 5);
		return spectator;
	}

	/**
	 * The filler panes use a single space as display name, so clicking one only triggers the
	 * general cancellation, unless a configured icon also uses that name.
	 */
	public ItemStack paneGlass(Player p) {
		ItemStack paneGlass = newItemPane(Material.STAINED_GLASS_PANE, " ", "", "", (byte) 0);
		return paneGlass;
	}
	/**
	 * Differs from paneGlass only in data value; it fills the second row, slots 9 to 17.
	 */
	public ItemStack paneGlass2(Player p) {
		ItemStack paneGlass = newItemPane(Material.STAINED_GLASS_PANE, " ", "", "", (byte) 3);
		return paneGlass;
	}
	public ItemStack vanishOn(Player p) {
		String VanishN = getConfig().getString("Icons.SubMenu.Tools.VanishOn.Name").replace("&", "§");
		String VanishL = getConfig().getString("Icons.SubMenu.Tools.VanishOn.Lore").replace("&", "§");
		// The on and off vanish icons use different materials as well as different configured
		// text.
		ItemStack vanishOn = newItem(Material.POTION, "" + VanishN +"", "" + VanishL +"", "");
		return vanishOn;
	}

	public ItemStack vanishOff(Player p) {
		String VanishN = getConfig().getString("Icons.SubMenu.Tools.VanishOff.Name").replace("&", "§");
		String VanishL = getConfig().getString("Icons.SubMenu.Tools.VanishOff.Lore").replace("&", "§");
		ItemStack vanishOff = newItem(Material.GLASS_BOTTLE, "" + VanishN +"", "" + VanishL +"", "");
		return vanishOff;
	}

	/**
	 * The time submenu items below reuse the same material with their own config keys.
	 */
	public ItemStack timeMenu(Player p) {
		String TimeN = getConfig().getString("Icons.MainMenu.Time.Name").replace("&", "§");
		String TimeL = getConfig().getString("Icons.MainMenu.Time.Lore").replace("&", "§");
		ItemStack timeMenu = newItem(Material.WATCH, "" + TimeN +"", "" + TimeL +"", "");
		return timeMenu;
	}
	public ItemStack staffchatMenu(Player p) {
		String StaffChatN = getConfig().getString("Icons.MainMenu.StaffChat.Name").replace("&", "§");
		String StaffChatL = getConfig().getString("Icons.MainMenu.StaffChat.Lore").replace("&", "§");
		ItemStack staffchatMenu = newItem(Material.SIGN, "" + StaffChatN +"", "" + StaffChatL +"", "");
		return staffchatMenu;
	}
	public ItemStack announceMenu(Player p) {
		String announceMenuN = getConfig().getString("Icons.MainMenu.Announce.Name").replace("&", "§");
		String announceMenuL = getConfig().getString("Icons.MainMenu.Announce.Lore").replace("&", "§");
		ItemStack announceMenu = newItem(Material.ANVIL, "" + announceMenuN +"", "" + announceMenuL +"", "");
		return announceMenu;
	}
	public ItemStack timeDay(Player p) {
		String TimeN = getConfig().getString("Icons.SubMenu.Time.Day.Name").replace("&", "§");
		String TimeL = getConfig().getString("Icons.SubMenu.Time.Day.Lore").replace("&", "§");
		ItemStack timeDay = newItem(Material.WATCH, "" + TimeN +"", "" + TimeL +"", "");
		return timeDay;
	}

	public ItemStack timeNight(Player p) {
		String TimeN = getConfig().getString("Icons.SubMenu.Time.Night.Name").replace("&", "§");
		String TimeL = getConfig().getString("Icons.SubMenu.Time.Night.Lore").replace("&", "§");
		ItemStack timeNight = newItem(Material.WATCH, "" + TimeN +"", "" + TimeL +"", "");
		return timeNight;
	}

	public ItemStack timeNoon(Player p) {
		String TimeN = getConfig().getString("Icons.SubMenu.Time.Noon.Name").replace("&", "§");
		String TimeL = getConfig().getString("Icons.SubMenu.Time.Noon.Lore").replace("&", "§");
		ItemStack timeNoon = newItem(Material.WATCH, "" + TimeN +"", "" + TimeL +"", "");
		return timeNoon;
	}
	public ItemStack freezePlayer(Player p) {
		ItemStack freezePlayer = newItemFreeze(Material.ICE, "§b§lFreeze Player", "§7§o" + p.getName() + "", "§7§oClick to §b§oFreeze/Unfreeze§7§o the player!", p);
		return freezePlayer;
	}
	/**
	 * Same lore layout as freezePlayer; the mute branch in onClick parses the target name from it.
	 */
	public ItemStack mutePlayer(Player p) {
		ItemStack mutePlayer = newItemFreeze(Material.REDSTONE_BLOCK, "§b§lMute Player", "§7§o" + p.getName() + "", "§7§oClick to §b§oMute/Unmute§7§o the player!", p);
		return mutePlayer;
	}

	public ItemStack tpPlayer(Player p) {
		ItemStack tpPlayer = newItemFreeze(Material.ENDER_PEARL, "§b§lTP to Player", "§7§o" + p.getName() + "", "§7§oClick to §b§oTP§7§o the player!", p);
		return tpPlayer;
	}
	/**
	 * The on and off signs share a material and are distinguished only by these fixed display
	 * names.
	 */
	public ItemStack staffchatOnGUI(Player p) {
		ItemStack staffchatOnGUI = newItem(Material.SIGN, "§5§lTurn StaffChat On!", "§7§oClick to turn StaffChat on!", "");
		return staffchatOnGUI;
	}
	public ItemStack staffchatOffGUI(Player p) {
		ItemStack staffchatOffGUI = newItem(Material.SIGN, "§5§lTurn StaffChat Off!", "§7§oClick to turn StaffChat off!", "");
		return staffchatOffGUI;
	}
	/**
	 * Info items capture their values when built, so the menu shows a snapshot taken when it
	 * opened.
	 */
	public ItemStack serverVersion(Player p) {
		ItemStack serverVersion = newItem(Material.PAPER, "§b§lServer Version","§7§o" + Bukkit.getBukkitVersion(), "§7§o");
		return serverVersion;
	}
	public ItemStack serverName(Player p) {
		ItemStack serverName = newItem(Material.PAPER, "§b§lServer Name","§7§o" + Bukkit.getServerName(), "§7§o");
		return serverName;
	}
	public ItemStack serverPlayersList(Player p) {
		// Counts online players at build time; onClick rebuilds this item only to read its fixed
		// name.
		ItemStack serverPlayersList = newItem(Material.PAPER, "§b§lAmount of Players Online","§7§o" + Bukkit.getOnlinePlayers().size(), "§7§o");
		return serverPlayersList;
	}
	public ItemStack serverOnlinemode(Player p) {
		ItemStack serverOnlinemode = newItem(Material.PAPER, "§b§lServer Online State","§7§o" + Bukkit.getOnlineMode(), "§7§o");
		return serverOnlinemode;
	}
	/**
	 * The on and off whitelist icons use different materials and their own config keys for name,
	 * lore and click message.
	 */
	public ItemStack whitelistOn(Player p) {
		String WhitelistN = getConfig().getString("Icons.SubMenu.Whitelist.WhitelistOn.Name").replace("&", "§");
		String WhitelistL = getConfig().getString("Icons.SubMenu.Whitelist.WhitelistOn.Lore").replace("&", "§");
		ItemStack whitelistOn = newItem(Material.BOOK_AND_QUILL, "" + WhitelistN +"", "" + WhitelistL +"", "");
		return whitelistOn;
	}
	public ItemStack whitelistOff(Player p) {
		String WhitelistN = getConfig().getString("Icons.SubMenu.Whitelist.WhitelistOff.Name").replace("&", "§");
		String WhitelistL = getConfig().getString("Icons.SubMenu.Whitelist.WhitelistOff.Lore").replace("&", "§");
		ItemStack whitelistOff = newItem(Material.BOOK, "" + WhitelistN +"", "" + WhitelistL +"", "");
		return whitelistOff;
	}
	/**
	 * Shows the configured bind address only when it contains a dot or the word localhost. For
	 * example, a value of ::1 contains neither and falls back to the explanatory text.
	 */
	public ItemStack serverIP(Player p) {
		String ip = Bukkit.getIp();
		if (ip.contains(".") || ip.contains("localhost")) {
			ItemStack serverIP = newItem(Material.PAPER, "§b§lServer IP","§7§o" + ip, "§7§o");
			return serverIP;
		} else {
			ItemStack serverIP = newItem(Material.PAPER, "§b§lServer IP","§7§oNot Set in settings.properties", "§7§o");
			return serverIP;
		}
		
		
	}
	
	/**
	 * The whitelist menu icon shares its material with whitelistOn, so their configured names must
	 * differ for onClick to keep them apart.
	 */
	public ItemStack whitelistMenu(Player p) {
		String WhitelistN = getConfig().getString("Icons.MainMenu.Whitelist.Name").replace("&", "§");
		String WhitelistL = getConfig().getString("Icons.MainMenu.Whitelist.Lore").replace("&", "§");
		
		
		ItemStack whitelistMenu = newItem(Material.BOOK_AND_QUILL, "" + WhitelistN +"", "" + WhitelistL +"", "");
		return whitelistMenu;
	}
	public ItemStack toolsMenu(Player p) {
		String ToolsN = getConfig().getString("Icons.MainMenu.Tools.Name").replace("&", "§");
		String ToolsL = getConfig().getString("Icons.MainMenu.Tools.Lore").replace("&", "§");
		ItemStack toolsMenu = newItem(Material.STICK, "" + ToolsN +"", "" + ToolsL +"", "");
		return toolsMenu;
	}

	/*
	 * Sub Menu Items
	 */
	public ItemStack playerHead(Player p) {
		// Unlike the other builders, this one goes through Utils helpers with a short data value
		// and passes p's name to Utils.setSkin; here p is the target player, not the viewer.
		ItemStack playerHead = Utils.setSkin(Utils.make(Material.SKULL_ITEM, (short) 3, Utils.format("&7&l" + p.getName()), Utils.format("&7&oThe player you are executing")), p.getName());
		return playerHead;
	}
	/**
	 * Builds an eleven-line lore snapshot of the target, with an empty second line as a spacer.
	 * Coordinates are block coordinates that round down, so an x of -0.5 shows as -1.
	 */
	public ItemStack playerInfo(Player p) {
		ItemStack playerInfo = newItemLore(Material.PAPER, "§b§lInfo", "§7§o" + p.getName() +"§7§o's Info.", "", "§bGamemode: §7" + p.getGameMode(), "§bUuid: §7" + p.getUniqueId(), 
				"§bFlying: §7" + p.isFlying(), "§bHealth: §7" + p.getHealth(), "§bHunger: §7" + p.getFoodLevel(), 
				"§bX-Cord: §7" + p.getLocation().getBlockX(), "§bY-Cord: §7" + p.getLocation().getBlockY(), "§bZ-Cord: §7" + p.getLocation().getBlockZ(), "§bWorld: §7" + p.getWorld().getName());
		return playerInfo;
	}
	public ItemStack potionsMenu(Player p) {
		String PotionsN = getConfig().getString("Icons.MainMenu.Potions.Name").replace("&", "§");
		String PotionsL = getConfig().getString("Icons.MainMenu.Potions.Lore").replace("&", "§");
		// Same material and data value as regenPotion, so those two icons are distinguished only
		// by their configured names.
		ItemStack potionsMenu = newItem(Material.POTION, "" + PotionsN +"", "" + PotionsL +"", "", (byte) 33);
		return potionsMenu;
	}

	public ItemStack speedPotion(Player p) {
		String SpeedN = getConfig().getString("Icons.SubMenu.Potions.Speed.Name").replace("&", "§");
		String SpeedL = getConfig().getString("Icons.SubMenu.Potions.Speed.Lore").replace("&", "§");
		// Each potion icon passes its own data value to the byte builder, which also hides
		// potion-effect tooltip lines.
		ItemStack speedPotion = newItem(Material.POTION, "" + SpeedN +"", "" + SpeedL +"", "", (byte) 34);
		return speedPotion;
	}

	public ItemStack regenPotion(Player p) {
		String RegenN = getConfig().getString("Icons.SubMenu.Potions.Regeneration.Name").replace("&", "§");
		String RegenL = getConfig().getString("Icons.SubMenu.Potions.Regeneration.Lore").replace("&", "§");
		
		ItemStack regenPotion = newItem(Material.POTION, "" + RegenN +"", "" + RegenL +"", "", (byte) 33);
		return regenPotion;
	}

	public ItemStack nightvisionPotion(Player p) {
		String NightVN = getConfig().getString("Icons.SubMenu.Potions.NightVision.Name").replace("&", "§");
		String NightVL = getConfig().getString("Icons.SubMenu.Potions.NightVision.Lore").replace("&", "§");
		ItemStack nightvisionPotion = newItem(Material.POTION, "" + NightVN +"", "" + NightVL +"", "", (byte) 70);
		return nightvisionPotion;
	}

	public ItemStack strengthPotion(Player p) {
		String StrengthN = getConfig().getString("Icons.SubMenu.Potions.Strength.Name").replace("&", "§");
		String StrengthL = getConfig().getString("Icons.SubMenu.Potions.Strength.Lore").replace("&", "§");
		ItemStack strengthPotion = newItem(Material.POTION, "" + StrengthN +"", "" + StrengthL +"", "", (byte) 41);
		return strengthPotion;
	}

	/**
	 * The only config-driven icon whose two lore lines both come from config.
	 */
	public ItemStack removeEffects(Player p) {
		String RemoveN = getConfig().getString("Icons.SubMenu.Potions.Remove.Name").replace("&", "§");
		String RemoveL1 = getConfig().getString("Icons.SubMenu.Potions.Remove.Lore1").replace("&", "§");
		String RemoveL2 = getConfig().getString("Icons.SubMenu.Potions.Remove.Lore2").replace("&", "§");
		ItemStack removeEffects = newItem(Material.GLASS_BOTTLE, "" + RemoveN +"", "" + RemoveL1 +"", "" + RemoveL2 +"");
		return removeEffects;
	}
	public ItemStack clearChat(Player p) {
		String CCN = getConfig().getString("Icons.SubMenu.Tools.ClearChat.Name").replace("&", "§");
		String CCL = getConfig().getString("Icons.SubMenu.Tools.ClearChat.Lore").replace("&", "§");
		ItemStack clearChat = newItem(Material.PAPER, "" + CCN +"", "" + CCL +"", "");
		return clearChat;
	}
	/**
	 * Appears only at slot 31 of the main menu; its click branch just cancels.
	 */
	public ItemStack pickMenu(Player p) {
		ItemStack pickMenu = newItem(Material.INK_SACK, "§4§lPick a Menu", "§7§oDont forget to pick a menu!", "", (byte) 1);
		return pickMenu;
	}
	/**
	 * Fills slot 8 of every submenu in place of the announce icon; clicking it only cancels.
	 */
	public ItemStack cs(Player p) {
		ItemStack cs = newItem(Material.BARRIER, "§4§lComing Soon", "§7§oSuggest more menus on spigot!", "");
		return cs;
	}

	/*
	 * Creates ItemStacks For Items Without Damage Values
	 */
	public ItemStack newItem(Material material, String displayName, String lore1, String lore2) {
		ItemStack stack = new ItemStack(material);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(displayName);
		ArrayList<String> lore = new ArrayList<>();
		lore.add(lore1);
		lore.add(lore2);
		meta.setLore(lore);
		stack.setItemMeta(meta);
		return stack;
	}
	/*
	 * Creates ItemStacks For Items Without Damage Values
	 */
	public ItemStack newItemFreeze(Material material, String displayName, String lore1, String lore2, Player p) {
		ItemStack stack = new ItemStack(material);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(displayName);
		ArrayList<String> lore = new ArrayList<>();
		lore.add(lore1);
		lore.add(lore2);
		meta.setLore(lore);
		stack.setItemMeta(meta);
		return stack;
	}

	/*
	 * Creates ItemStacks For Items With Damage Values
	 */
	public ItemStack newItem(Material material, String displayName, String lore1, String lore2, byte data) {
		// Creates one item whose damage value is the byte widened to a short, so a data value of
		// 10 becomes durability 10. HIDE_POTION_EFFECTS keeps potion icons from listing their
		// effects in the tooltip.
		ItemStack stack = new ItemStack(material, 1, data);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(displayName);
		ArrayList<String> lore = new ArrayList<>();
		lore.add(lore1);
		lore.add(lore2);
		meta.setLore(lore);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		stack.setItemMeta(meta);
		return stack;
	}
	/*
	 * Creates ItemStacks For Items Without Damage Values With Lore
	 */
	public ItemStack newItemLore(Material material, String displayName, String lore1, String lore2, String lore3, String lore4, String lore5, String lore6, String lore7, String lore8, String lore9, String lore10, String lore11) {
		// Takes eleven lore strings by position and adds all of them unchanged; playerInfo uses it
		// for its multi-line snapshot.
		ItemStack stack = new ItemStack(material);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(displayName);
		ArrayList<String> lore = new ArrayList<>();
		lore.add(lore1);
		lore.add(lore2);
		lore.add(lore3);
		lore.add(lore4);
		lore.add(lore5);
		lore.add(lore6);
		lore.add(lore7);
		lore.add(lore8);
		lore.add(lore9);
		lore.add(lore10);
		lore.add(lore11);
		meta.setLore(lore);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		stack.setItemMeta(meta);
		return stack;
	}
	
	/*
	 * Creates ItemStacks For Items With Damage Values
	 */
	public ItemStack newItemPane(Material material, String displayName, String lore1, String lore2, byte data) {
		// Builds like the byte-value newItem, and also adds an enchantment from Glow(1) at level 1
		// with the level restriction ignored. HIDE_ENCHANTS keeps that enchantment out of the
		// tooltip.
		ItemStack stack = new ItemStack(material, 1, data);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(displayName);
		ArrayList<String> lore = new ArrayList<>();
		lore.add(lore1);
		lore.add(lore2);
		meta.setLore(lore);
		Glow glow = new Glow(1);
		meta.addItemFlags(ItemFlag.HIDE_POTION_EFFECTS);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		meta.addEnchant(glow, 1, true);
		stack.setItemMeta(meta);
		return stack;
	}

	/**
	 * Every menu shares one layout: 45 slots in five rows of nine. Row one, slots 0 to 8, holds
	 * navigation icons; row two and rows three to five are padded with the two pane styles. Icons
	 * are placed first and the fill loops only touch slots that are still null, so slot 31 keeps
	 * pickMenu.
	 */
	public void openGUIMAIN(Player player) {
		// The title must end in EZStaff Menu, because onClick recognises menus by title suffix
		// plus a null holder; a changed title here must also be changed in that suffix list.
		Inventory i = Bukkit.createInventory(null, 45, "§8»§l §bEZStaff Menu");
		i.setItem(2, gamemodeMenu(player));
		i.setItem(3, potionsMenu(player));
		i.setItem(4, toolsMenu(player));
		i.setItem(5, timeMenu(player));
		i.setItem(0, playerMenu(player));
		i.setItem(1, announceMenu(player));
		i.setItem(6, infoMenu(player));
		i.setItem(7, whitelistMenu(player));
		i.setItem(8, staffchatMenu(player));
		i.setItem(31, pickMenu(player));
		// Checks each slot for null, so icons placed above are never overwritten by filler.
		for (int id = 0; id < 9; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 18; id < 45; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 9; id < 18; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass2(player));
		player.openInventory(i);
	}
	/**
	 * player is the viewer who receives the menu and whose navigation icons are built. playerName
	 * is the target whose head, info and action items go into slots 13, 28, 30, 32 and 34.
	 */
	public void openGUIPLAYER(Player player, Player playerName) {
		Inventory i = Bukkit.createInventory(null, 45, "§8»§l §bPlayer Menu");
		// In every submenu the navigation row shifts relative to the main menu: announce is
		// dropped and the cs barrier takes slot 8.
		i.setItem(1, gamemodeMenu(player));
		i.setItem(2, potionsMenu(player));
		i.setItem(3, toolsMenu(player));
		i.setItem(4, timeMenu(player));
		i.setItem(0, playerMenu(player));
		i.setItem(5, infoMenu(player));
		i.setItem(6, whitelistMenu(player));
		i.setItem(7, staffchatMenu(player));
		i.setItem(8, cs(player));
		i.setItem(13, playerHead(playerName));
		i.setItem(30, playerInfo(playerName));
		i.setItem(32, tpPlayer(playerName));
		i.setItem(28, freezePlayer(playerName));
		i.setItem(34, mutePlayer(playerName));
		for (int id = 0; id < 9; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 18; id < 45; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 9; id < 18; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass2(player));
		player.openInventory(i);
	}
	/**
	 * Puts vanish on, vanish off and clear chat in slots 28 to 30 of the third row.
	 */
	public void openGUITOOLS(Player player) {
		Inventory i = Bukkit.createInventory(null, 45, "§8»§l §3Tools Menu");
		i.setItem(1, gamemodeMenu(player));
		i.setItem(2, potionsMenu(player));
		i.setItem(3, toolsMenu(player));
		i.setItem(4, timeMenu(player));
		i.setItem(0, playerMenu(player));
		i.setItem(5, infoMenu(player));
		i.setItem(6, whitelistMenu(player));
		i.setItem(7, staffchatMenu(player));
		i.setItem(8, cs(player));
		i.setItem(28, vanishOn(player));
		i.setItem(29, vanishOff(player));
		i.setItem(30, clearChat(player));
		for (int id = 0; id < 9; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 18; id < 45; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 9; id < 18; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass2(player));
		player.openInventory(i);
	}
	/**
	 * Puts day, noon and night in slots 28 to 30; the world time values live in the click
	 * branches.
	 */
	public void openGUITIME(Player player) {
		Inventory i = Bukkit.createInventory(null, 45, "§8»§l §eTime Menu");
		i.setItem(1, gamemodeMenu(player));
		i.setItem(2, potionsMenu(player));
		i.setItem(3, toolsMenu(player));
		i.setItem(4, timeMenu(player));
		i.setItem(0, playerMenu(player));
		i.setItem(5, infoMenu(player));
		i.setItem(6, whitelistMenu(player));
		i.setItem(7, staffchatMenu(player));
		i.setItem(8, cs(player));
		i.setItem(28, timeDay(player));
		i.setItem(29, timeNoon(player));
		i.setItem(30, timeNight(player));
		for (int id = 0; id < 9; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 18; id < 45; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 9; id < 18; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass2(player));
		player.openInventory(i);
	}
	/**
	 * Puts the whitelist on and off icons in slots 28 and 29.
	 */
	public void openGUIWHITELIST(Player player) {
		Inventory i = Bukkit.createInventory(null, 45, "§8»§l §cWhitelist Menu");
		i.setItem(1, gamemodeMenu(player));
		i.setItem(2, potionsMenu(player));
		i.setItem(3, toolsMenu(player));
		i.setItem(4, timeMenu(player));
		i.setItem(0, playerMenu(player));
		i.setItem(5, infoMenu(player));
		i.setItem(6, whitelistMenu(player));
		i.setItem(7, staffchatMenu(player));
		i.setItem(8, cs(player));
		i.setItem(28, whitelistOn(player));
		i.setItem(29, whitelistOff(player));
		for (int id = 0; id < 9; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 18; id < 45; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 9; id < 18; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass2(player));
		player.openInventory(i);
	}
	/**
	 * Puts the staff chat on and off signs in slots 28 and 29.
	 */
	public void openGUISTAFFCHAT(Player player) {
		Inventory i = Bukkit.createInventory(null, 45, "§8»§l §5StaffChat Menu");
		i.setItem(1, gamemodeMenu(player));
		i.setItem(2, potionsMenu(player));
		i.setItem(3, toolsMenu(player));
		i.setItem(4, timeMenu(player));
		i.setItem(0, playerMenu(player));
		i.setItem(5, infoMenu(player));
		i.setItem(6, whitelistMenu(player));
		i.setItem(7, staffchatMenu(player));
		i.setItem(8, cs(player));
		i.setItem(28, staffchatOnGUI(player));
		i.setItem(29, staffchatOffGUI(player));
		for (int id = 0; id < 9; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 18; id < 45; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 9; id < 18; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass2(player));
		player.openInventory(i);
	}
	/**
	 * Puts the four gamemode icons in slots 28 to 31.
	 */
	public void openGUIGAMEMODE(Player player) {
		Inventory i = Bukkit.createInventory(null, 45, "§8»§l §9Gamemode Menu");
		i.setItem(1, gamemodeMenu(player));
		i.setItem(2, potionsMenu(player));
		i.setItem(3, toolsMenu(player));
		i.setItem(4, timeMenu(player));
		i.setItem(0, playerMenu(player));
		i.setItem(5, infoMenu(player));
		i.setItem(6, whitelistMenu(player));
		i.setItem(7, staffchatMenu(player));
		i.setItem(8, cs(player));
		i.setItem(28, adventure(player));
		i.setItem(29, survival(player));
		i.setItem(30, creative(player));
		i.setItem(31, spectator(player));
		for (int id = 0; id < 9; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 18; id < 45; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 9; id < 18; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass2(player));
		player.openInventory(i);
	}

	/**
	 * Puts five read-only server info items in slots 28 to 32, each built at open time.
	 */
	public void openGUIINFO(Player player) {
		Inventory i = Bukkit.createInventory(null, 45, "§8»§l §1Info Menu");
		i.setItem(1, gamemodeMenu(player));
		i.setItem(2, potionsMenu(player));
		i.setItem(3, toolsMenu(player));
		i.setItem(4, timeMenu(player));
		i.setItem(0, playerMenu(player));
		i.setItem(5, infoMenu(player));
		i.setItem(6, whitelistMenu(player));
		i.setItem(7, staffchatMenu(player));
		i.setItem(8, cs(player));
		i.setItem(28, serverVersion(player));
		i.setItem(29, serverName(player));
		i.setItem(30, serverIP(player));
		i.setItem(31, serverPlayersList(player));
		i.setItem(32, serverOnlinemode(player));
		for (int id = 0; id < 9; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 18; id < 45; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 9; id < 18; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass2(player));
		player.openInventory(i);
	}
	/**
	 * Puts four potion icons and the remove-effects icon in slots 28 to 32.
	 */
	public void openGUIPOTIONS(Player player) {
		Inventory i = Bukkit.createInventory(null, 45, "§8»§l §6Potions Menu");
		i.setItem(1, gamemodeMenu(player));
		i.setItem(2, potionsMenu(player));
		i.setItem(3, toolsMenu(player));
		i.setItem(4, timeMenu(player));
		i.setItem(0, playerMenu(player));
		i.setItem(5, infoMenu(player));
		i.setItem(6, whitelistMenu(player));
		i.setItem(7, staffchatMenu(player));
		i.setItem(8, cs(player));
		i.setItem(28, speedPotion(player));
		i.setItem(29, nightvisionPotion(player));
		i.setItem(30, regenPotion(player));
		i.setItem(31, strengthPotion(player));
		i.setItem(32, removeEffects(player));
		for (int id = 0; id < 9; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 18; id < 45; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass(player));
		for (int id = 9; id < 18; id++)
			if (i.getItem(id) == null)
				i.setItem(id, paneGlass2(player));
		player.openInventory(i);
	}

	
	/**
	 * Handles clicks in any inventory. It drops clicks without an item or meta, and clicks in the
	 * clicker's own inventory, then acts only when the top inventory has no holder and its title
	 * ends with a known menu suffix. Each branch below is an independent if, so a name equal to
	 * several rebuilt icons runs all of those branches.
	 */
	@EventHandler
	public void onClick(final InventoryClickEvent e) {
		// The cast assumes the clicker is a Player.
		Player p = (Player) e.getWhoClicked();
		// Every message is read from config on each click, before any filtering, so each of these
		// keys must exist even for clicks that end up ignored.
		String Prefix = getConfig().getString("Messages.Prefixes.Prefix").replace("&", "§");
		String Whitelist_Off = getConfig().getString("Icons.SubMenu.Whitelist.WhitelistOff.Message").replace("&", "§");
		String Whitelist_On = getConfig().getString("Icons.SubMenu.Whitelist.WhitelistOn.Message").replace("&", "§");
		String SurviveMsg = getConfig().getString("Icons.SubMenu.Gamemode.Survival.Message").replace("&", "§");
		String AdventureMsg = getConfig().getString("Icons.SubMenu.Gamemode.Adventure.Message").replace("&", "§");
		String CreativeMsg = getConfig().getString("Icons.SubMenu.Gamemode.Creative.Message").replace("&", "§");
		String SpectatorMsg = getConfig().getString("Icons.SubMenu.Gamemode.Spectator.Message").replace("&", "§");
		String TimeNightMsg = getConfig().getString("Icons.SubMenu.Time.Night.Message").replace("&", "§");
		String TimeNoonMsg = getConfig().getString("Icons.SubMenu.Time.Noon.Message").replace("&", "§");
		String TimeDayMsg = getConfig().getString("Icons.SubMenu.Time.Day.Message").replace("&", "§");
		String VanishOnMsg = getConfig().getString("Icons.SubMenu.Tools.VanishOn.Message").replace("&", "§");
		String VanishOffMsg = getConfig().getString("Icons.SubMenu.Tools.VanishOff.Message").replace("&", "§");
		String SpeedMsg = getConfig().getString("Icons.SubMenu.Potions.Speed.Message").replace("&", "§");
		String RegenMsg = getConfig().getString("Icons.SubMenu.Potions.Regeneration.Message").replace("&", "§");
		String StrengthMsg = getConfig().getString("Icons.SubMenu.Potions.Strength.Message").replace("&", "§");
		String RemoveMsg = getConfig().getString("Icons.SubMenu.Potions.Remove.Message").replace("&", "§");
		String NightVMsg = getConfig().getString("Icons.SubMenu.Potions.NightVision.Message").replace("&", "§");
		String CC_Prefix = getConfig().getString("Messages.Prefixes.ChatClear").replace("&", "§");
		String NoPerm = getConfig().getString("Messages.No-Perm").replace("&", "§");

		if (e.getCurrentItem() == null)
			return;
		// Compares inventory names by substring: a clicked inventory whose name contains the
		// player inventory's name is treated as the player's own and ignored.
		if (e.getClickedInventory().getName().contains(e.getWhoClicked().getInventory().getName()))
			return;
		if (e.getCurrentItem().getItemMeta() == null)
			return;

		if (e.getClickedInventory().getName().contains(e.getWhoClicked().getInventory().getName()))
			return;
		else {
			if (e.getCurrentItem() == null || e.getWhoClicked() == null || e.getAction() == null)
				return;
			if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null)
				return;
			// The null holder matches the null holder that every openGUI method passes to
			// createInventory; together with the title suffixes it keeps other plugins' chests
			// out.
			if (e.getCurrentItem().getItemMeta().getDisplayName() != null && e.getInventory().getHolder() == null && (e.getInventory().getTitle()
					.endsWith("Gamemode Menu") || e.getInventory().getTitle().endsWith("Player Menu")
					|| e.getInventory().getTitle().endsWith("EZStaff Menu")
					|| e.getInventory().getTitle().endsWith("Time Menu")
					|| e.getInventory().getTitle().endsWith("Potions Menu")
					|| e.getInventory().getTitle().endsWith("Tools Menu")
					|| e.getInventory().getTitle().endsWith("Info Menu")
					|| e.getInventory().getTitle().endsWith("Whitelist Menu")
					|| e.getInventory().getTitle().endsWith("StaffChat Menu"))) {
				// Cancelling before any branch stops items from being taken out of the menu, and
				// updateInventory resends the view so the client drops the moved item.
				e.setCancelled(true);
				p.updateInventory();
				// Each branch builds a throwaway icon to get its current configured name and
				// compares with equals, so the match is exact, colour codes included.
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(creative((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					// Gamemode icons act without a permission check here; the check is on the
					// gamemode menu icon that opens this submenu.
					p.setGameMode(GameMode.CREATIVE);
					Messages.Message(Prefix, p, "" + CreativeMsg +"", ChatColor.GRAY);
					e.getWhoClicked().closeInventory();
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(survival((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					p.setGameMode(GameMode.SURVIVAL);
					Messages.Message(Prefix, p, "" + SurviveMsg +"", ChatColor.GRAY);
					e.getWhoClicked().closeInventory();
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(adventure((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					p.setGameMode(GameMode.ADVENTURE);
					Messages.Message(Prefix, p, "" + AdventureMsg +"", ChatColor.GRAY);
					e.getWhoClicked().closeInventory();
				}
				// Navigation branches close the current view and then open the submenu. Without
				// ezstaff.gamemode the player gets the No-Perm message and the handler returns,
				// which skips every later branch.
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(gamemodeMenu((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					if (p.hasPermission("ezstaff.gamemode")) {
						p.sendMessage(Prefix + " §7Opening the §9Gamemode§7 Menu!");
						e.getWhoClicked().closeInventory();
						openGUIGAMEMODE(p);
					} else {
						Messages.Message(Prefix, p, "" + NoPerm +"", ChatColor.GRAY);
						e.setCancelled(true);
						return;
					}
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(potionsMenu((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					if (p.hasPermission("ezstaff.potions")) {
						p.sendMessage(Prefix + " §7Opening the §6Potions§7 Menu!");
						e.getWhoClicked().closeInventory();
						openGUIPOTIONS(p);
					} else {
						Messages.Message(Prefix, p, "" + NoPerm +"", ChatColor.GRAY);
						e.setCancelled(true);
						return;
					}
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(toolsMenu((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					if (p.hasPermission("ezstaff.tools")) {
						p.sendMessage(Prefix + " §7Opening the §3Tools§7 Menu!");
						e.getWhoClicked().closeInventory();
						openGUITOOLS(p);
					} else {
						Messages.Message(Prefix, p, "" + NoPerm +"", ChatColor.GRAY);
						e.setCancelled(true);
						return;
					}
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(staffchatMenu((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					if (p.hasPermission("ezstaff.staffchat")) {
						p.sendMessage(Prefix + " §7Opening the §5StaffChat§7 Menu!");
						e.getWhoClicked().closeInventory();
						openGUISTAFFCHAT(p);
					} else {
						Messages.Message(Prefix, p, "" + NoPerm +"", ChatColor.GRAY);
						e.setCancelled(true);
						return;
					}
				}

				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(whitelistMenu((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					if (p.hasPermission("ezstaff.whitelist")) {
						p.sendMessage(Prefix + " §7Opening the §cWhitelist§7 Menu!");
						e.getWhoClicked().closeInventory();
						openGUIWHITELIST(p);
					} else {
						Messages.Message(Prefix, p, "" + NoPerm +"", ChatColor.GRAY);
						e.setCancelled(true);
						return;
					}
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(timeMenu((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					if (p.hasPermission("ezstaff.time")) {
						p.sendMessage(Prefix + " §7Opening the §eTime§7 Menu!");
						e.getWhoClicked().closeInventory();
						openGUITIME(p);
					} else {
						Messages.Message(Prefix, p, "" + NoPerm +"", ChatColor.GRAY);
						e.setCancelled(true);
						return;
					}
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(infoMenu((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					if (p.hasPermission("ezstaff.info")) {
						p.sendMessage(Prefix + " §7Opening the §1Info§7 Menu!");
						e.getWhoClicked().closeInventory();
						openGUIINFO(p);
					} else {
						Messages.Message(Prefix, p, "" + NoPerm +"", ChatColor.GRAY);
						e.setCancelled(true);
						return;
					}
				}

				// Gamemode
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(spectator((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					// Each branch compares names independently, so its position among the other
					// ifs does not change the outcome.
					p.setGameMode(GameMode.SPECTATOR);
					Messages.Message(Prefix, p, "" + SpectatorMsg +"", ChatColor.GRAY);
					e.getWhoClicked().closeInventory();
				}

				// Potions
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(speedPotion((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					Messages.Message(Prefix, p, "" + SpeedMsg +"", ChatColor.GRAY);
					// The duration is in ticks: 10000 * 1000 = 10,000,000 ticks, about 5.8 days at
					// 20 ticks per second. Amplifier 2 is the third effect level, since 0 is the
					// first.
					p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 10000 * 1000, 2));
					e.setCancelled(true);
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(nightvisionPotion((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					Messages.Message(Prefix, p, "" + NightVMsg +"", ChatColor.GRAY);
					// Night vision uses the same long duration at amplifier 1.
					p.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 10000 * 1000, 1));
					e.setCancelled(true);
				}

				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(whitelistOn((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					Messages.Message(Prefix, p, "" + Whitelist_On +"", ChatColor.GRAY);
					// Changes the server-wide whitelist flag immediately and leaves the menu open.
					Bukkit.getServer().setWhitelist(true);
				}

				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(whitelistOff((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					Messages.Message(Prefix, p, "" + Whitelist_Off +"", ChatColor.GRAY);
					Bukkit.getServer().setWhitelist(false);
				}

				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(regenPotion((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					Messages.Message(Prefix, p, "" + RegenMsg +"", ChatColor.GRAY);
					// Amplifier 4 gives the fifth regeneration level, again for 10,000,000 ticks.
					p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, 10000 * 1000, 4));
					e.setCancelled(true);
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(strengthPotion((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					Messages.Message(Prefix, p, "" + StrengthMsg +"", ChatColor.GRAY);
					// Strength is applied with amplifier 100 for the same duration.
					p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, 10000 * 1000, 100));
					e.setCancelled(true);
				}

				// Tools
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(vanishOn((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					// Vanish state comes from isVanished; clicking again while listed only reports
					// it and closes the menu.
					if (isVanished.contains(p.getUniqueId())) {
						p.sendMessage(Prefix + " §cYou are already vanished!!");
						e.getWhoClicked().closeInventory();
					} else {
						isVanished.add(p.getUniqueId());
						// Hides the player from everyone online at this moment; players who join
						// later are not hidden by this code.
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.hidePlayer(p);
						}
						// Adds invisibility for the same 10,000,000-tick duration, plus flight so
						// the vanished player can hover.
						p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 10000 * 1000, 0));
						p.setAllowFlight(true);
						p.setFlying(true);
						Messages.Message(Prefix, p, "" + VanishOnMsg +"", ChatColor.GRAY);
						e.getWhoClicked().closeInventory();
					}
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(freezePlayer((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					String freezePlayer = e.getCurrentItem().getItemMeta().getLore().get(0).replaceAll("§7§o", "");
					Player freezePlayer2 = Bukkit.getPlayerExact(freezePlayer);
					// The target may have left since the menu opened; in that case the staff
					// member is told and nothing changes.
					if (freezePlayer2 == null) {
						p.sendMessage(Prefix + " " + ChatColor.RED + freezePlayer + " §cis not online!");
						return;
					}
					// Toggles the state: a frozen target is unfrozen, otherwise frozen. The move,
					// damage, break and place handlers all read this list.
					if (frozen.contains(freezePlayer2.getUniqueId())) {
						p.sendMessage(Prefix + " §7You §bUnfroze§7 §b" + freezePlayer2.getName() + "§7!");
						frozen.remove(freezePlayer2.getUniqueId());
						e.setCancelled(true);
						freezePlayer2.sendMessage(Prefix + " §7You have been §bUnfrozen§7!");

					} else {
						String Message = getConfig().getString("Messages.Frozen.Message").replace("&", "§");
						frozen.add(freezePlayer2.getUniqueId());
						p.sendMessage(Prefix + " §7You §bFroze§7 §b" + freezePlayer2.getName() + "§7!");
						// The target receives eight prefixed coloured lines built with & codes,
						// after which Messages.Frozen.Message goes to the clicking staff member p.
						freezePlayer2.sendMessage(Prefix + " " + ChatColor.translateAlternateColorCodes('&',
								"&f\u2588\u2588\u2588\u2588&c\u2588&f\u2588\u2588\u2588\u2588"));

						freezePlayer2.sendMessage(Prefix + " " + ChatColor.translateAlternateColorCodes('&',
								"&f\u2588\u2588\u2588&c\u2588&6\u2588&c\u2588&f\u2588\u2588\u2588"));

						freezePlayer2.sendMessage(Prefix + " " + ChatColor.translateAlternateColorCodes('&',
								"&f\u2588\u2588&c\u2588&6\u2588&0\u2588&6\u2588&c\u2588&f\u2588\u2588"));

						freezePlayer2.sendMessage(Prefix + " " + ChatColor.translateAlternateColorCodes('&',
								"&f\u2588\u2588&c\u2588&6\u2588&0\u2588&6\u2588&c\u2588&f\u2588\u2588"));

						freezePlayer2.sendMessage(Prefix + " " + ChatColor.translateAlternateColorCodes('&',
								"&f\u2588&c\u2588&6\u2588\u2588&0\u2588&6\u2588\u2588&c\u2588&f\u2588"));
						freezePlayer2.sendMessage(Prefix + " " + ChatColor.translateAlternateColorCodes('&',
								"&f\u2588&c\u2588&6\u2588\u2588\u2588\u2588\u2588&c\u2588&f\u2588"));
						freezePlayer2.sendMessage(Prefix + " " + ChatColor.translateAlternateColorCodes('&',
								"&c\u2588&6\u2588\u2588\u2588&0\u2588&6\u2588\u2588\u2588&c\u2588"));

						freezePlayer2.sendMessage(Prefix + " " + ChatColor.translateAlternateColorCodes('&',
								"&c\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2588"));
						Messages.Message(Prefix, p, "" + Message +"", ChatColor.GRAY);
						e.setCancelled(true);
					}

				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(mutePlayer((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					// Uses the same lore parsing and toggle as freeze, but on isMuted, which the
					// asynchronous chat handler reads.
					String mutePlayer = e.getCurrentItem().getItemMeta().getLore().get(0).replaceAll("§7§o", "");
					Player mutePlayer2 = Bukkit.getPlayerExact(mutePlayer);
					if (mutePlayer2 == null) {
						p.sendMessage(Prefix + " " + ChatColor.RED + mutePlayer + " §cis not online!");
						return;
					}
					if (isMuted.contains(mutePlayer2.getUniqueId())) {
						p.sendMessage(Prefix + " §7You §bUnmuted§7 §b" + mutePlayer2.getName() + "§7!");
						isMuted.remove(mutePlayer2.getUniqueId());
						e.setCancelled(true);
						mutePlayer2.sendMessage(Prefix + " §7You have been §bUnmuted§7!");
					} else {
						isMuted.add(mutePlayer2.getUniqueId());
						p.sendMessage(Prefix + " §7You §bMuted§7 §b" + mutePlayer2.getName() + "§7!");
						mutePlayer2.sendMessage(Prefix + " §7You have been §bMuted§7!");
						e.setCancelled(true);
					}
				}
				// Closes first, then adds the UUID only if it is absent, so repeated clicks report
				// the current state instead of duplicating the entry.
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(staffchatOnGUI((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					p.closeInventory();
					if (!staffchatOn.contains(p.getUniqueId())) {
						p.sendMessage(Prefix + " §7You enabled §bStaffChat§7!");
						staffchatOn.add(p.getUniqueId());
						e.setCancelled(true);
					} else {
						p.sendMessage(Prefix + " §bStaffChat§7 is already enabled§7!");
						e.setCancelled(true);
					}
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(staffchatOffGUI((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					p.closeInventory();
					if (staffchatOn.contains(p.getUniqueId())) {
						p.sendMessage(Prefix + " §7You disabled §bStaffChat§7!");
						staffchatOn.remove(p.getUniqueId());
						e.setCancelled(true);
					} else {
						p.sendMessage(Prefix + " §bStaffChat§7 is already disabled§7!");
						e.setCancelled(true);
					}
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(tpPlayer((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					// Teleports the clicker to where the target stands at the moment of the click.
					String tpPlayer = e.getCurrentItem().getItemMeta().getLore().get(0).replaceAll("§7§o", "");
					Player tpPlayer2 = Bukkit.getPlayerExact(tpPlayer);
					if (tpPlayer2 == null) {
						p.sendMessage(Prefix + " " + ChatColor.RED + tpPlayer + " §cis not online!");
						return;
					}
					p.sendMessage(Prefix + " §7You §bTeleported to§7 §b" + tpPlayer2.getName() + "§7!");
					Location location = tpPlayer2.getLocation();
					p.teleport(location);
					e.setCancelled(true);

				}

				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(removeEffects((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					// Effects are removed by iterating the active effects and removing each type.
					// Being in isVanished also ends vanish here by showing the player to everyone
					// online; flight is left as it was.
					p.getActivePotionEffects().clear();
					for (PotionEffect pe : p.getActivePotionEffects())
						p.removePotionEffect(pe.getType());
					e.setCancelled(true);
					Messages.Message(Prefix, p, "" + RemoveMsg +"", ChatColor.GRAY);
					if (isVanished.contains(p.getUniqueId())) {
						isVanished.remove(p.getUniqueId());
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.showPlayer(p);
						}
					}
					e.setCancelled(true);
				}

				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(timeDay((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					// Sets the time on every loaded world: 0 for day here, 13000 for night and
					// 6500 for noon below.
					Messages.Message(Prefix, p, "" + TimeDayMsg +"", ChatColor.GRAY);
					for (World w : Bukkit.getServer().getWorlds()) {
						w.setTime(0);
					}
					e.setCancelled(true);
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(timeNight((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					Messages.Message(Prefix, p, "" + TimeNightMsg +"", ChatColor.GRAY);
					for (World w : Bukkit.getServer().getWorlds()) {
						w.setTime(13000);
					}
					e.setCancelled(true);
				}
				// Display-only icons just cancel, which the general cancel above has already done.
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(serverVersion((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					e.setCancelled(true);
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(serverName((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					e.setCancelled(true);
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(serverIP((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					e.setCancelled(true);
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(cs((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					e.setCancelled(true);
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(serverPlayersList((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					e.setCancelled(true);
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(serverOnlinemode((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					e.setCancelled(true);
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(pickMenu((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					e.setCancelled(true);
				}
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(timeNoon((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					Messages.Message(Prefix, p, "" + TimeNoonMsg +"", ChatColor.GRAY);
					for (World w : Bukkit.getServer().getWorlds()) {
						w.setTime(6500);
					}
					e.setCancelled(true);
				}

				// Puts the player into name-entry mode: a title prompts them and chatPlayer
				// records the mode, which playerGUI consumes on the next chat message. A second
				// click while already waiting only reminds them.
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(playerMenu((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					if (p.hasPermission("ezstaff.player")) {
						if (!chatPlayer.contains(p.getUniqueId())) {
							// The numeric arguments 0, 1000 and 0 are passed to Title as given.
							Title.sendFullTitle(p, 0, 1000, 0, ChatColor.GRAY + "Type a player's name", ChatColor.GRAY + "Type " + ChatColor.RED + "cancel" + ChatColor.GRAY + " To cancel!");
							chatPlayer.add(p.getUniqueId());
							e.getWhoClicked().closeInventory();
						} else {
							p.sendMessage(Prefix + " §cType the name of the player in chat silly! You did not type anything before.");
							e.getWhoClicked().closeInventory();
						}
					} else {
						Messages.Message(Prefix, p, "" + NoPerm +"", ChatColor.GRAY);
						e.setCancelled(true);
						return;
					}
				}
				// Same pattern for announcements: announceMessage consumes the next chat message,
				// and clicking while already waiting just closes the menu.
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(announceMenu((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					if (p.hasPermission("ezstaff.announce")) {
						if (!announceChat.contains(p.getUniqueId())) {
							Title.sendFullTitle(p, 0, 1000, 0, ChatColor.GRAY + "Type a message", ChatColor.GRAY + "Type " + ChatColor.RED + "cancel" + ChatColor.GRAY + " To cancel!");
							announceChat.add(p.getUniqueId());
							e.getWhoClicked().closeInventory();
						} else {
							e.getWhoClicked().closeInventory();
						}
						
					} else {
						Messages.Message(Prefix, p, "" + NoPerm +"", ChatColor.GRAY);
						e.setCancelled(true);
						return;
					}
				}

				// Vanish-off keys on the invisibility effect rather than on isVanished, so any
				// invisible player qualifies; all active effects are removed, not only
				// invisibility.
				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(vanishOff((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					if (p.hasPotionEffect(PotionEffectType.INVISIBILITY)) {
						p.getActivePotionEffects().clear();
						for (PotionEffect pe : p.getActivePotionEffects()) {

							p.removePotionEffect(pe.getType());
						}
						for (Player all : Bukkit.getOnlinePlayers()) {
							all.showPlayer(p);
						}
						// Creative players keep flight; everyone else loses it.
						if (!p.getGameMode().equals(GameMode.CREATIVE)) {
							p.setAllowFlight(false);
							p.setFlying(false);
						}
						Messages.Message(Prefix, p, "" + VanishOffMsg +"", ChatColor.GRAY);
						e.getWhoClicked().closeInventory();
						isVanished.remove(p.getUniqueId());
					} else {
						p.sendMessage(Prefix + " §cYou are not vanished!");
						e.getWhoClicked().closeInventory();
					}
				}

				if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(clearChat((Player) e.getWhoClicked()).getItemMeta().getDisplayName())) {
					// Broadcasts 400 blank lines to scroll earlier chat out of view, then sends
					// the clear notice with the ChatClear prefix.
					for (int i = 0; i < 400; i++) {
						Bukkit.broadcastMessage(" ");
					}
					getServer().broadcastMessage(CC_Prefix + " §7Chat cleared by §b" + p.getDisplayName() + "§7!");
					getServer().broadcastMessage(" ");
					e.getWhoClicked().closeInventory();
				}
			} else {
				return;
			}
		}
	}

	/**
	 * Runs on the chat thread. A mute takes priority over name entry, and inventories are opened
	 * only through scheduled tasks, because inventory changes belong on the main thread.
	 */
	@EventHandler
	public void playerGUI(AsyncPlayerChatEvent e) {
		String MuteMsgNF = getConfig().getString("Messages.Mute.Message").replace("&", "§");
		String Prefix = getConfig().getString("Messages.Prefixes.Prefix").replace("&", "§");
		Player p = e.getPlayer();
		String MuteMsg = Placeholders.Placeholder(p, MuteMsgNF);
		String msg = e.getMessage();
		// Muted players have every message cancelled and get the configured Mute message with
		// placeholders filled for them.
		if (isMuted.contains(p.getUniqueId())) {
			e.setCancelled(true);
			Messages.Message(Prefix, p, "" + MuteMsg +"", ChatColor.GRAY);
		} else if (chatPlayer.contains(p.getUniqueId())) {
			e.setCancelled(true);
			// Any message containing cancel, such as "cancelled", aborts entry and reopens the
			// main menu; the announce handler uses an exact case-insensitive match instead.
			if (msg.contains("cancel")) {
				p.sendMessage(Prefix + " §cCanceled!");
				chatPlayer.remove(p.getUniqueId());
				Title.clearTitle(p);
				Bukkit.getScheduler().runTask(this, () -> openGUIMAIN(p));
			} else {
				// The name must match an online player exactly; on a miss the player stays in
				// entry mode and can try again.
				Player msg_p = Bukkit.getPlayerExact(msg);
				if(msg_p == null) {
					p.sendMessage(Prefix + " " + ChatColor.RED + msg + " §cis not online! Try again.");
				} else {
					p.sendMessage(Prefix + " §7Opening Player GUI!");
					chatPlayer.remove(p.getUniqueId());
					Title.clearTitle(p);
					// The target is captured in the lambda, so the player menu is built for that
					// player when runTask runs it on the next server tick.
					Bukkit.getScheduler().runTask(this, () -> openGUIPLAYER(p, msg_p));
				}
			}
		}
	}

	/**
	 * Runs independently of the other chat handlers. Every message from a staff-chat member is
	 * cancelled in public chat and sent to all online members, including the sender.
	 */
	@EventHandler
	public void staffChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if (staffchatOn.contains(p.getUniqueId())) {
			e.setCancelled(true);
			// Placeholders are resolved before the chat text is inserted so players cannot inject them
			String format = Placeholders.Placeholder(p, getConfig().getString("Messages.StaffChat.Format").replace("&", "§").replace("%player%", p.getName()).replace("%prefix%", getConfig().getString("Messages.StaffChat.Prefix").replace("&", "§"))).replace("%message%", e.getMessage());
			// Builds the formatted line once and sends the same text to each online member.
			for (Player all : Bukkit.getOnlinePlayers()) {
				if (staffchatOn.contains(all.getUniqueId())) {
					all.sendMessage(format);
				}
			}
		}
	}
	/**
	 * The UUID is removed before the cancel check, so one click allows one message; typing cancel
	 * in any letter case ends the mode without broadcasting.
	 */
	@EventHandler
	public void announceMessage(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if (announceChat.contains(p.getUniqueId())) {
			e.setCancelled(true);
			Title.clearTitle(p);
			announceChat.remove(p.getUniqueId());
			if (e.getMessage().equalsIgnoreCase("cancel")) {
				// The cancel notice uses the general prefix, not the announce prefix.
				p.sendMessage(getConfig().getString("Messages.Prefixes.Prefix").replace("&", "§") + " §cCanceled!");
				return;
			}
			// Placeholders are resolved before the chat text is inserted so players cannot inject them
			String format = Placeholders.Placeholder(p, getConfig().getString("Messages.Announce.Format").replace("&", "§").replace("%player%", p.getName()).replace("%prefix%", getConfig().getString("Messages.Announce.Prefix").replace("&", "§"))).replace("%message%", e.getMessage());
			// Every online player gets seven lines: a separator, a blank line, the configured
			// announce prefix, a blank line, the formatted message, a blank line and a separator.
			for (Player all : Bukkit.getOnlinePlayers()) {
				all.sendMessage("\u00a7b\u00a7l\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0");
				all.sendMessage("");
				all.sendMessage("  " + getConfig().getString("Messages.Announce.Prefix").replace("&", "§"));
				all.sendMessage("");
				all.sendMessage(ChatColor.AQUA + "   ► " + ChatColor.WHITE + format);
				all.sendMessage("");
				all.sendMessage("\u00a7b\u00a7l\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0\u25a0");
			}
		}
	}

	/**
	 * Runs two independent checks. A frozen victim takes no entity damage and the damager is told,
	 * with placeholders filled for the victim. A frozen player attacking another player is
	 * blocked, with placeholders filled for the attacker; when both are frozen, the attacker gets
	 * two messages.
	 */
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent event) {
		if (event.getEntity() instanceof Player) {

			Player p = (Player) event.getEntity();
			String Prefix = getConfig().getString("Messages.Prefixes.Prefix").replace("&", "§");
			String NoDamage = getConfig().getString("Messages.Frozen.NoDamage").replace("&", "§");
			if (frozen.contains(p.getUniqueId())) {
				event.setCancelled(true);
				String NoDamagePH = Placeholders.Placeholder(p, NoDamage);
				// The damager can be any entity, such as a mob or projectile, and receives the
				// message through the Entity sendMessage method.
				event.getDamager().sendMessage(Prefix + " " + NoDamagePH);
			}
		}
		if (event.getEntity() instanceof Player && event.getDamager() instanceof Player) {
			Player p = (Player) event.getDamager();
			if (frozen.contains(p.getUniqueId())) {
				event.setCancelled(true);
				String Prefix = getConfig().getString("Messages.Prefixes.Prefix").replace("&", "§");
				String NoDamage = getConfig().getString("Messages.Frozen.NoDamage").replace("&", "§");
				String NoDamagePH = Placeholders.Placeholder(p, NoDamage);
				event.getDamager().sendMessage(Prefix + " " + NoDamagePH);
			}
		}
	}

	/**
	 * Frozen players cannot break blocks; they are sent NoBreak with their own placeholders
	 * filled.
	 */
	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		Player p = event.getPlayer();
		if (frozen.contains(p.getUniqueId())) {
			event.setCancelled(true);
			String Prefix = getConfig().getString("Messages.Prefixes.Prefix").replace("&", "§");
			String NoBreak = getConfig().getString("Messages.Frozen.NoBreak").replace("&", "§");
			String NoBreakPH = Placeholders.Placeholder(p, NoBreak);
			event.getPlayer().sendMessage(Prefix + " " + NoBreakPH);
		}
	}

	/**
	 * Frozen players cannot place blocks; they are sent NoPlace with their own placeholders
	 * filled.
	 */
	@EventHandler
	public void onPlace(BlockPlaceEvent event) {
		Player p = event.getPlayer();
		if (frozen.contains(p.getUniqueId())) {
			event.setCancelled(true);
			String Prefix = getConfig().getString("Messages.Prefixes.Prefix").replace("&", "§");
			String NoPlace = getConfig().getString("Messages.Frozen.NoPlace").replace("&", "§");
			String NoPlacePH = Placeholders.Placeholder(p, NoPlace);
			event.getPlayer().sendMessage(Prefix + " " + NoPlacePH);
		}
	}

	/**
	 * Resetting the destination to the origin undoes every movement, including head turns, since
	 * those fire this event too; no message is sent.
	 */
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if (frozen.contains(p.getUniqueId())) {
			e.setTo(e.getFrom());
		}
	}
}
