/*
 * Checks each main-menu function with one server run per case: the menu bar and the Gamemode,
 * Potions, Tools, Time, Whitelist and Info menus. steve starts every case with an op Steve who
 * already has the main menu open. Most choices close the menu, so cases type /es gui before the
 * next click.
 */
package lorvorix.me;

import static lorvorix.me.Console.NO_PERM;
import static lorvorix.me.Console.PREFIX;
import static lorvorix.me.Console.has;
import static lorvorix.me.Console.lacks;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MenuTest {
	static final String STEVE = "[Steve] " + PREFIX + " §7";

	/** Steve, an op, opens the main menu, and then does more. */
	static String steve(String... lines) throws Exception {
		return new Console().run(Console.join(new String[] {"join Steve", "op Steve", "Steve /es gui"}, lines));
	}

	@Test
	void menuBarOpensEachMenuWithItsPermissionAndCancelsEveryClick() throws Exception {
		// Slots 2 to 7 open the Gamemode, Potions, Tools, Time, Info and Whitelist menus. After
		// deop, the bar click is refused but the click is still cancelled.
		String output = steve("Steve click 2", "Steve click 2", "Steve click 3", "Steve click 4", "Steve click 5", "Steve click 6", "Steve click 7",
				"Steve click 1", "Steve click 40", "deop Steve", "Steve click 2", "Steve click 28", "Steve click 0");
		has(output, STEVE + "Opening the §9Gamemode§7 Menu!\nSteve closed the inventory\nSteve opened §8»§l §9Gamemode Menu",
				STEVE + "Opening the §6Potions§7 Menu!\nSteve closed the inventory\nSteve opened §8»§l §6Potions Menu",
				STEVE + "Opening the §3Tools§7 Menu!\nSteve closed the inventory\nSteve opened §8»§l §3Tools Menu",
				STEVE + "Opening the §eTime§7 Menu!\nSteve closed the inventory\nSteve opened §8»§l §eTime Menu",
				STEVE + "Opening the §1Info§7 Menu!\nSteve closed the inventory\nSteve opened §8»§l §1Info Menu",
				STEVE + "Opening the §cWhitelist§7 Menu!\nSteve closed the inventory\nSteve opened §8»§l §cWhitelist Menu",
				STEVE + "Opening the §5StaffChat§7 Menu!\nSteve closed the inventory\nSteve opened §8»§l §5StaffChat Menu",
				"Steve clicked slot 40: click cancelled", STEVE + NO_PERM + "\nSteve clicked slot 2: click cancelled",
				"Steve game mode ADVENTURE\n" + STEVE + "Your game mode is now §bAdventure§7!\nSteve closed the inventory\nSteve clicked slot 28: click cancelled",
				"Steve clicked slot 0: click allowed");
		// Of the twelve clicks, only the last one may go through: slot 0, clicked after the
		// Gamemode choice closed the menu. That leaves exactly eleven cancelled.
		assertEquals(11, Console.count(output, "click cancelled"), output);
	}

	@Test
	void gamemodeMenuSetsTheGameMode() throws Exception {
		// In the Gamemode menu, slot 28 gives Adventure, 29 Survival, 30 Creative and 31
		// Spectator.
		String output = steve("Steve click 2", "Steve click 28", "Steve /es gui", "Steve click 2", "Steve click 30", "Steve /es gui", "Steve click 2",
				"Steve click 31", "Steve /es gui", "Steve click 2", "Steve click 29");
		has(output, "Steve game mode ADVENTURE\n" + STEVE + "Your game mode is now §bAdventure§7!\nSteve closed the inventory",
				"Steve game mode CREATIVE\n" + STEVE + "Your game mode is now §bCreative§7!\nSteve closed the inventory",
				"Steve game mode SPECTATOR\n" + STEVE + "Your game mode is now §bSpectator§7!\nSteve closed the inventory",
				"Steve game mode SURVIVAL\n" + STEVE + "Your game mode is now §bSurvival§7!\nSteve closed the inventory");
	}

	@Test
	void potionsMenuGivesEffectsAndRemovesThemWithTheVanishedMark() throws Exception {
		// Slot 4 and then 28 vanishes Steve from the Tools menu. Slots 28 to 32 of the Potions
		// menu then give four effects and remove them all.
		String output = steve("join Bob", "Steve click 4", "Steve click 28", "Steve /es gui", "Steve click 3", "Steve click 28", "Steve click 29", "Steve click 30",
				"Steve click 31", "Steve click 32", "Steve /es gui", "Steve click 4", "Steve click 28");
		has(output, STEVE + "You got §bSpeed§7!\nSteve effect added SPEED:10000000t-x2", STEVE + "You got §bNight Vision§7!\nSteve effect added NIGHT_VISION:10000000t-x1",
				STEVE + "You got §bRegeneration§7!\nSteve effect added REGENERATION:10000000t-x4", STEVE + "You got §bStrength§7!\nSteve effect added INCREASE_DAMAGE:10000000t-x100",
				"Steve effect removed INVISIBILITY\nSteve effect removed SPEED\nSteve effect removed NIGHT_VISION\nSteve effect removed REGENERATION\nSteve effect removed INCREASE_DAMAGE\n"
						+ STEVE + "Your effects were §bremoved§7!\nBob showed Steve");
		// The removal also takes off invisibility and shows Steve to Bob again. So the second
		// vanish succeeds instead of reporting that he is already vanished.
		assertEquals(2, Console.count(output, "You are now §bvanished"), output);
	}

	@Test
	void toolsMenuVanishesAndClearsTheChat() throws Exception {
		// In the Tools menu, slot 28 vanishes and 29 unvanishes. The switch to Creative (Gamemode
		// slot 30) in the middle checks a vanish cycle in which flight is not changed.
		String output = steve("join Bob", "Steve click 4", "Steve click 29", "Steve /es gui", "Steve click 4", "Steve click 28", "Steve /es gui", "Steve click 4",
				"Steve click 28", "Steve /es gui", "Steve click 4", "Steve click 29", "Steve /es gui", "Steve click 2", "Steve click 30", "Steve /es gui",
				"Steve click 4", "Steve click 28", "Steve /es gui", "Steve click 4", "Steve click 29", "Steve /es gui", "Steve click 4", "Steve click 30");
		has(output, "[Steve] " + PREFIX + " §cYou are not vanished!\nSteve closed the inventory",
				"Bob hid Steve\nSteve effect added INVISIBILITY:10000000t-x0\nSteve allow flight true\nSteve flying true\n" + STEVE + "You are now §bvanished§7!",
				"[Steve] " + PREFIX + " §cYou are already vanished!!",
				"Steve effect removed INVISIBILITY\nBob showed Steve\nSteve allow flight false\nSteve flying false\n" + STEVE + "You are §bno longer vanished§7!",
				"Steve effect removed INVISIBILITY\nBob showed Steve\n" + STEVE + "You are §bno longer vanished§7!",
				"[Steve] §8[§bChatClear§8] §7Chat cleared by §bSteve§7!\n[Bob] §8[§bChatClear§8] §7Chat cleared by §bSteve§7!");
		// Clearing sends each player blank lines first; Bob must get exactly 400 of them before
		// the notice.
		assertEquals(400, Console.count(output.substring(0, output.indexOf("Chat cleared")), "[Bob]  \n"));
	}

	@Test
	void timeMenuSetsEveryWorldsTime() throws Exception {
		// Slot 29 sets the time to 6500, 30 to 13000 and 28 to 0, in both worlds.
		String output = steve("Steve click 5", "Steve click 29", "Steve click 30", "Steve click 28");
		has(output, STEVE + "The time is now §bNoon§7!\nworld time 6500\nworld_nether time 6500",
				STEVE + "The time is now §bNight§7!\nworld time 13000\nworld_nether time 13000",
				STEVE + "The time is now §bDay§7!\nworld time 0\nworld_nether time 0");
	}

	@Test
	void whitelistMenuSwitchesTheWhitelist() throws Exception {
		// Slot 28 turns the whitelist on and 29 turns it off.
		String output = steve("Steve click 7", "Steve click 28", "Steve click 29");
		has(output, STEVE + "The whitelist is now §bon§7!\nwhitelist on\n", STEVE + "The whitelist is now §boff§7!\nwhitelist off\n");
	}

	@Test
	void infoMenuShowsTheServer() throws Exception {
		// With no server.properties, the IP item says it is not set.
		has(steve("Steve click 6"), "  slot 30 PAPER:0 §b§lServer IP [§7§oNot Set in settings.properties, §7§o]");
		// The file is written before the first send, so the server reads it when it starts.
		Console console = new Console().write("server.properties", "server-ip=127.0.0.1\nserver-name=Staff Server\nonline-mode=false\n");
		// Online State shows the online-mode value from the file, and the player count is 1
		// because only Steve is online.
		has(console.run("join Steve", "op Steve", "Steve /es gui", "Steve click 6"), "Steve opened §8»§l §1Info Menu\n",
				"  slot 28 PAPER:0 §b§lServer Version [§7§o1.12.2-R0.1-SNAPSHOT, §7§o]\n  slot 29 PAPER:0 §b§lServer Name [§7§oStaff Server, §7§o]\n"
						+ "  slot 30 PAPER:0 §b§lServer IP [§7§o127.0.0.1, §7§o]\n  slot 31 PAPER:0 §b§lAmount of Players Online [§7§o1, §7§o]\n"
						+ "  slot 32 PAPER:0 §b§lServer Online State [§7§ofalse, §7§o]");
	}
}
