// Stand-in for the Minecraft server (host program) that EZStaff runs in: loads the plug-in jars in
// ./plugins, keeps players and worlds, and is driven line by line from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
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
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Console lines: join NAME, op NAME, deop NAME, stop, NAME /COMMAND, NAME click SLOT, NAME chat TEXT,
 * NAME move X Y Z, NAME break, NAME place, NAME hit OTHER; anything else is a console command. Chat is
 * fired on a thread of its own; tasks from runTask run on the main thread once the line is done.
 * Run as java -jar bukkit-stub.jar [minecraft version], from the folder that holds plugins/.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler {
	/**
	 * Runs Bukkit-style plug-ins from console lines. main loads the jars, then run turns each
	 * input line into a join, an op change, a player action or a console command. Player actions
	 * fire events to the handlers that registerEvents collected, and tasks queued by runTask are
	 * run once the line is done. stop disables the plug-ins in reverse load order.
	 */
	final Thread mainThread = Thread.currentThread();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();
	final Set<String> ops = new HashSet<String>();
	private final String minecraftVersion;
	private final Properties properties = new Properties();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	private final List<World> worlds = Arrays.<World>asList(new StandInWorld("world"), new StandInWorld("world_nether"));
	private final List<Plugin> plugins = new ArrayList<Plugin>();
	private final Set<String> enabled = new HashSet<String>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	public StandInServer(String minecraftVersion) throws IOException {
		this.minecraftVersion = minecraftVersion;
		File file = new File("server.properties");
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			}
		}
	}

	public static void main(String[] args) throws IOException {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		StandInServer server = new StandInServer(args.length > 0 ? args[0] : "1.12.2");
		Bukkit.setServer(server);
		server.loadPlugins(new File("plugins").listFiles());
		System.out.println("Done! Type lines to drive the server, stop to end it.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.run(line.trim());
			} catch (RuntimeException e) {
				e.printStackTrace(System.out);
			}
		}
		for (int i = server.plugins.size() - 1; i >= 0; i--) {
			Plugin plugin = server.plugins.get(i);
			System.out.println("[" + plugin.getDescription().getName() + "] Disabling " + plugin.getDescription().getName());
			plugin.onDisable();
		}
		System.exit(0);
	}

	/** Loads every jar, then enables each once the ones its softdepend names are enabled. */
	void loadPlugins(File[] files) {
		// Unlike Bukkit, which calls onLoad on every plug-in before enabling any and also orders
		// by depend and loadbefore, this orders only by softdepend and never calls onLoad.
		List<PluginClassLoader> pending = new ArrayList<PluginClassLoader>();
		for (File file : files == null ? new File[0] : files) {
			if (file.getName().endsWith(".jar")) {
				try {
					pending.add(new PluginClassLoader(file));
				} catch (IOException | RuntimeException e) {
					System.out.println("Could not load " + file + ": " + e);
				}
			}
		}
		while (!pending.isEmpty()) {
			PluginClassLoader next = pending.get(0);
			for (PluginClassLoader loader : pending) {
				if (!waits(loader, pending)) {
					next = loader;
					break;
				}
			}
			pending.remove(next);
			enable(next);
		}
	}

	private static boolean waits(PluginClassLoader loader, List<PluginClassLoader> pending) {
		for (PluginClassLoader other : pending) {
			if (loader.getDescription().getSoftDepend().contains(other.getDescription().getName())) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	private void enable(PluginClassLoader loader) {
		PluginDescriptionFile description = loader.getDescription();
		System.out.println("[" + description.getName() + "] Enabling " + description.getName() + " v" + description.getVersion());
		try {
			Plugin plugin = (Plugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
			for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
				PluginCommand command = new PluginCommand(entry.getKey(), plugin);
				Map<String, Object> values = entry.getValue() == null ? new HashMap<String, Object>() : entry.getValue();
				Object aliases = values.get("aliases");
				command.setUsage((String) values.get("usage"));
				if (aliases instanceof List) {
					command.setAliases((List<String>) aliases);
				} else if (aliases != null) {
					command.setAliases(Arrays.asList(aliases.toString()));
				}
				commands.put(command.getName().toLowerCase(), command);
				for (String alias : command.getAliases()) {
					commands.put(alias.toLowerCase(), command);
				}
			}
			plugins.add(plugin);
			enabled.add(description.getName());
			plugin.onEnable();
		} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
			System.out.println("Error enabling " + description.getName());
			e.printStackTrace(System.out);
		}
	}

	void run(String line) {
		String[] words = line.split(" +");
		StandInPlayer player = players.get(words[0].toLowerCase());
		if (words.length == 2 && words[0].equals("join")) {
			join(words[1]);
		} else if (words.length == 2 && words[0].equals("op")) {
			ops.add(words[1].toLowerCase());
		} else if (words.length == 2 && words[0].equals("deop")) {
			ops.remove(words[1].toLowerCase());
		} else if (player != null && words.length > 1) {
			act(player, words, line.substring(words[0].length()).trim());
		} else if (!line.isEmpty()) {
			dispatchCommand(console, line);
		}
		for (Runnable task; (task = tasks.poll()) != null;) {
			task.run();
		}
	}

	private void join(String name) {
		StandInPlayer player = new StandInPlayer(this, name, new Location(worlds.get(0), 0, 64, 0));
		players.put(name.toLowerCase(), player);
		System.out.println(name + " joined the game");
		callEvent(new PlayerJoinEvent(player));
	}

	private void act(StandInPlayer player, String[] words, String rest) {
		String name = player.getName();
		if (rest.startsWith("/")) {
			dispatchCommand(player, rest.substring(1));
		} else if (words[1].equals("click")) {
			Inventory inventory = player.open != null ? player.open : player.getInventory();
			boolean cancelled = fire(new InventoryClickEvent(player, inventory, Integer.parseInt(words[2])));
			System.out.println(name + " clicked slot " + words[2] + (cancelled ? ": click cancelled" : ": click allowed"));
		} else if (words[1].equals("chat")) {
			String message = rest.substring("chat".length()).trim();
			Thread chat = new Thread(() -> {
				if (!fire(new AsyncPlayerChatEvent(player, message))) {
					broadcastMessage("<" + name + "> " + message);
				}
			}, "Async Chat Thread");
			chat.start();
			try {
				chat.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} else if (words[1].equals("move")) {
			Location to = new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			PlayerMoveEvent event = new PlayerMoveEvent(player, player.getLocation(), to);
			callEvent(event);
			player.location = event.getTo();
			System.out.println(name + " moved, now at " + player.location);
		} else if (words[1].equals("break")) {
			System.out.println(fire(new BlockBreakEvent(player)) ? name + " did not break the block" : name + " broke a block");
		} else if (words[1].equals("place")) {
			System.out.println(fire(new BlockPlaceEvent(player)) ? name + " did not place the block" : name + " placed a block");
		} else if (words[1].equals("hit") && players.containsKey(words[2].toLowerCase())) {
			StandInPlayer target = players.get(words[2].toLowerCase());
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, target, 1);
			if (fire(event)) {
				System.out.println(name + " hit " + target.getName() + ": damage cancelled");
			} else {
				target.health -= event.getDamage();
				System.out.println(name + " hit " + target.getName() + ": damage dealt, health " + target.getHealth());
			}
		} else {
			System.out.println("Unknown action: " + rest);
		}
	}

	/** Calls the event's handlers; true when they cancelled it. */
	private boolean fire(Event event) {
		callEvent(event);
		return event instanceof Cancellable && ((Cancellable) event).isCancelled();
	}

	private void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	@Override
	public boolean isPluginEnabled(String name) {
		return enabled.contains(name);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Bukkit also takes the listener class's non-public declared handler methods and checks
		// that the parameter is an Event; this takes only public methods with exactly one
		// parameter of any type.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new Object[] {listener, method, plugin});
			}
		}
	}

	@Override
	public void callEvent(Event event) {
		// Bukkit calls handlers in EventPriority order and skips a cancelled event for handlers
		// marked ignoreCancelled; this calls every matching handler in registration order,
		// whatever its priority or cancel state.
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (InvocationTargetException | IllegalAccessException e) {
					System.out.println("Could not pass event " + event.getClass().getSimpleName() + " to " + ((Plugin) handler[2]).getDescription().getName());
					(e.getCause() != null ? e.getCause() : e).printStackTrace(System.out);
				}
			}
		}
	}

	@Override
	public String getVersion() {
		return "git-Bukkit-standin (MC: " + minecraftVersion + ")";
	}

	@Override
	public String getBukkitVersion() {
		return minecraftVersion + "-R0.1-SNAPSHOT";
	}

	@Override
	public String getServerName() {
		return properties.getProperty("server-name", "Unknown Server");
	}

	@Override
	public String getIp() {
		return properties.getProperty("server-ip", "");
	}

	@Override
	public boolean getOnlineMode() {
		return Boolean.parseBoolean(properties.getProperty("online-mode", "true"));
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<StandInPlayer>(players.values());
	}

	@Override
	public Player getPlayerExact(String name) {
		return players.get(name.toLowerCase());
	}

	@Override
	public List<World> getWorlds() {
		return worlds;
	}

	@Override
	public void setWhitelist(boolean value) {
		// Only prints; unlike Bukkit, no whitelist state is kept or enforced.
		System.out.println("whitelist " + (value ? "on" : "off"));
	}

	@Override
	public int broadcastMessage(String message) {
		// Bukkit sends a broadcast only to senders holding the bukkit.broadcast.user permission;
		// this sends it to the console and every player with no permission check.
		console.sendMessage(message);
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		return players.size();
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new StandInInventory(owner, size, title);
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public BukkitTask runTask(Plugin plugin, Runnable task) {
		// Bukkit runs such a task on the next server tick; here run executes it after the current
		// console line is done, and the returned task is an empty object.
		tasks.add(task);
		return new BukkitTask() {
		};
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
