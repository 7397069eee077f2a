/*
 * Starts a new server with the plugin for each case and checks chat behaviour by what it prints:
 * staff chat switching, announcements taken from the next chat line, the update notice sent on
 * join, and placeholders in configured messages. A line that starts with a bracketed name is what
 * that player received.
 */
package lorvorix.me;

import static lorvorix.me.Console.PREFIX;
import static lorvorix.me.Console.has;
import static lorvorix.me.Console.lacks;
import static lorvorix.me.MenuTest.STEVE;
import static lorvorix.me.MenuTest.steve;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

class ChatTest {

	@Test
	void staffChatGoesOnlyToPlayersWithStaffChatOn() throws Exception {
		// Slot 8 opens the StaffChat menu, where 28 turns staff chat on and 29 turns it off. Each
		// choice is made twice to get the already-enabled and already-disabled replies, and every
		// choice closes the menu, so /es gui reopens it.
		String output = steve("join Bob", "Steve click 8", "Steve click 28", "Steve /es gui", "Steve click 8", "Steve click 28", "Steve chat secret plan",
				"Steve /es gui", "Steve click 8", "Steve click 29", "Steve /es gui", "Steve click 8", "Steve click 29", "Steve chat hello all");
		has(output, "Steve closed the inventory\n" + STEVE + "You enabled §bStaffChat§7!", "[Steve] " + PREFIX + " §bStaffChat§7 is already enabled§7!",
				"[Steve] §8[§5StaffChat§8] §bSteve§8: §fsecret plan\n[Steve] " + PREFIX + " §7Opening GUI!", STEVE + "You disabled §bStaffChat§7!",
				"[Steve] " + PREFIX + " §bStaffChat§7 is already disabled§7!", "[Bob] <Steve> hello all");
		// Bob is not an op, so he must not receive the staff line, and Steve's staff message must
		// never go out as plain chat.
		lacks(output, "[Bob] §8[§5StaffChat", "<Steve> secret");
	}

	@Test
	void announceSendsTheNextChatLineToEveryoneInTheBanner() throws Exception {
		String output = steve("join Bob", "Steve click 1", "Steve chat Server restarts soon", "Steve chat done", "Steve /es gui", "Steve click 1", "Steve chat cancel");
		// Each banner line arrives as its own message, so every later line to Bob carries his
		// prefix; the first line gets its prefix in the has call below.
		String banner = "§b§l■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■■\n[Bob] \n[Bob]   §8[§bAnnouncement§8]\n[Bob] \n"
				+ "[Bob] §b   ► §fServer restarts soon §7- Steve\n[Bob] \n[Bob] §b§l■■■■";
		has(output, "[Steve] title: §7Type a message / §7Type §ccancel§7 To cancel!\nSteve closed the inventory", "[Steve] title cleared\n[Steve] §b§l■", "[Bob] " + banner,
				"[Steve] <Steve> done", "[Steve] title cleared\n[Steve] " + PREFIX + " §cCanceled!");
		// Only the first line after slot 1 is taken: 'done' is ordinary chat, and neither the
		// announcement text nor 'cancel' is broadcast as chat.
		lacks(output, "<Steve> Server restarts soon", "<Steve> cancel", "§fcancel");
	}

	@Test
	void joiningPlayersWithPermissionHearOfAnUpdate() throws Exception {
		// Points the update check at a file holding 9.9, which differs from the plugin's version
		// 1.0.
		Console console = new Console().updateServer("9.9");
		String notice = PREFIX + " §7You are running version 1.0 of EZStaff! Version 9.9§7 is available at: §bhttps://downloads.example/plugin";
		// Steve is made op before he joins, so he holds the permission at join time; Bob never
		// does.
		String output = console.run("op Steve", "join Steve", "join Bob");
		has(output, "Steve joined the game\n[Steve] " + notice);
		lacks(output, "[Bob] " + PREFIX);
		// The next run uses the same folder, but the file now holds 1.0, equal to the plugin
		// version, so no notice is sent.
		lacks(console.updateServer("1.0").run("op Steve", "join Steve"), "[Steve] " + PREFIX);
	}

	@Test
	void placeholdersAreReplacedInMessages() throws Exception {
		String tokens = "%date% %player% %online% %world% %health% %uuid% %player_name%";
		// Puts the tokens in place of the Creative game-mode message, which slot 30 of the
		// Gamemode menu sends.
		Console console = new Console().config("Your game mode is now &bCreative&7!", tokens);
		// With Bob and Steve online the count is 2; the UUID differs on every run, so the check
		// stops at the space before it.
		String expected = STEVE + new SimpleDateFormat("MM-dd-yyyy").format(new Date()) + " Steve 2 world 20.0 ";
		String output = console.run("join Bob", "join Steve", "op Steve", "Steve /es gui", "Steve click 2", "Steve click 30");
		// Without PlaceholderAPI the %player_name% token stays as typed.
		has(output, expected, " %player_name%\n");
		has(console.withPlaceholderApi().run("join Bob", "join Steve", "op Steve", "Steve /es gui", "Steve click 2", "Steve click 30"), expected, " Steve\n");
	}
}
