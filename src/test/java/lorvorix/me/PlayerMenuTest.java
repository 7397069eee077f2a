/*
 * Covers the Player Menu. Slot 0 of the main menu asks for a player name in chat, and the menu for
 * that player offers freeze, info, teleport and mute. playerMenu opens it for Bob after he joins,
 * and clicking 28 or 34 again undoes freeze or mute.
 */
package lorvorix.me;

import static lorvorix.me.Console.PREFIX;
import static lorvorix.me.Console.has;
import static lorvorix.me.Console.lacks;
import static lorvorix.me.MenuTest.STEVE;

import org.junit.jupiter.api.Test;

class PlayerMenuTest {

	/** Steve, an op, opens the Player Menu for Bob, and then does more. */
	static String playerMenu(String... lines) throws Exception {
		// The typed name goes to the plugin, not to chat. Bob is online, so the Player Menu opens
		// at once.
		return MenuTest.steve(Console.join(new String[] {"join Bob", "Steve click 0", "Steve chat Bob"}, lines));
	}

	@Test
	void findAPlayerByNameInChat() throws Exception {
		// Reopening the menu while a name is awaited gives the nothing-typed warning. An offline
		// name asks again, cancel returns to the main menu, and lowercase bob still finds Bob.
		String output = new Console().run("join Bob", "join Steve", "op Steve", "Steve /es gui", "Steve click 0", "Steve /es gui", "Steve click 0",
				"Steve chat Nobody", "Steve chat cancel", "Steve click 0", "Steve chat bob");
		has(output, "[Steve] title: §7Type a player's name / §7Type §ccancel§7 To cancel!\nSteve closed the inventory",
				"[Steve] " + PREFIX + " §cType the name of the player in chat silly! You did not type anything before.",
				"[Steve] " + PREFIX + " §cNobody §cis not online! Try again.",
				"[Steve] " + PREFIX + " §cCanceled!\n[Steve] title cleared\nSteve opened §8»§l §bEZStaff Menu",
				"[Steve] " + PREFIX + " §7Opening Player GUI!\n[Steve] title cleared\nSteve opened §8»§l §bPlayer Menu",
				"  slot 13 SKULL_ITEM:3 §7§lBob [§7§oThe player you are executing]",
				"  slot 28 ICE:0 §b§lFreeze Player [§7§oBob, ", "  slot 30 PAPER:0 §b§lInfo [§7§oBob§7§o's Info., , §bGamemode: §7SURVIVAL, §bUuid: §7",
				"§bFlying: §7false, §bHealth: §720.0, §bHunger: §720, §bX-Cord: §70, §bY-Cord: §764, §bZ-Cord: §70, §bWorld: §7world]",
				"  slot 32 ENDER_PEARL:0 §b§lTP to Player [§7§oBob, ", "  slot 34 REDSTONE_BLOCK:0 §b§lMute Player [§7§oBob, ");
		// None of Steve's typed answers may appear as public chat.
		lacks(output, "<Steve>");
	}

	@Test
	void freezeHoldsThePlayerUntilClickedAgain() throws Exception {
		// Bob's move to 5 64 5 is undone, leaving him at 0 64 0. His breaking, placing and hits in
		// both directions are refused until the second click on slot 28 frees him.
		String output = playerMenu("Steve click 28", "Bob move 5 64 5", "Bob break", "Bob place", "Bob hit Steve", "Steve hit Bob", "Steve click 28",
				"Bob move 6 64 6", "Bob break");
		has(output, "[Steve] " + PREFIX + " §7You §bFroze§7 §bBob§7!\n[Bob] " + PREFIX + " §f████§c█§f████\n",
				"[Bob] " + PREFIX + " §c█████████\n" + STEVE + "§7The player is frozen until you click Freeze again.",
				"Bob moved, now at world 0 64 0", "[Bob] " + PREFIX + " §cYou can not break blocks while frozen!\nBob did not break the block",
				"[Bob] " + PREFIX + " §cYou can not place blocks while frozen!\nBob did not place the block",
				"[Bob] " + PREFIX + " §cFrozen players can not deal or take damage!\nBob hit Steve: damage cancelled",
				"[Steve] " + PREFIX + " §cFrozen players can not deal or take damage!\nSteve hit Bob: damage cancelled",
				"[Steve] " + PREFIX + " §7You §bUnfroze§7 §bBob§7!\n[Bob] " + PREFIX + " §7You have been §bUnfrozen§7!",
				"Bob moved, now at world 6 64 6", "Bob broke a block");
	}

	@Test
	void muteSilencesThePlayerUntilClickedAgain() throws Exception {
		// Slot 34 mutes and then unmutes Bob; only the line he sends after unmuting reaches Steve.
		String output = playerMenu("Steve click 34", "Bob chat hello", "Steve click 34", "Bob chat hi again");
		has(output, "[Steve] " + PREFIX + " §7You §bMuted§7 §bBob§7!\n[Bob] " + PREFIX + " §7You have been §bMuted§7!",
				"[Bob] " + PREFIX + " §7§cYou are muted, Bob!", "[Steve] " + PREFIX + " §7You §bUnmuted§7 §bBob§7!\n[Bob] " + PREFIX + " §7You have been §bUnmuted§7!",
				"[Steve] <Bob> hi again");
		lacks(output, "<Bob> hello");
	}

	@Test
	void teleportTakesTheClickerToThePlayer() throws Exception {
		// Bob moves first, so the teleport target differs from the spot where Steve joined.
		String output = playerMenu("Bob move 10 70 -3", "Steve click 32");
		has(output, "[Steve] " + PREFIX + " §7You §bTeleported to§7 §bBob§7!\nSteve teleported to world 10 70 -3");
	}
}
