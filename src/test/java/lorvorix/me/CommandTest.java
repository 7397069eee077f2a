/*
 * Runs the ezstaff command and its alias es from the console and from players, checking help,
 * about, reload and gui by what the server prints. Bob is never an op, so his attempts show the
 * permission message.
 */
package lorvorix.me;

import static lorvorix.me.Console.NO_PERM;
import static lorvorix.me.Console.PREFIX;
import static lorvorix.me.Console.has;
import static lorvorix.me.Console.lacks;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class CommandTest {

	@Test
	void helpWithoutArgumentsFromConsoleAndPlayers() throws Exception {
		// A line without a leading player name is a console command. Bob's bare /es also gets
		// help, which for players ends with the version line.
		String output = new Console().run("ezstaff", "join Bob", "Bob /es");
		has(output, "  §8»§l §b§lEZStaff §fCommands\n", "  §b/ezstaff reload §7- Reloads the plugin!",
				"[Bob]   §8»§l §7You are running version 1.0 §7of EZStaff!");
		// The usage string must not appear for any of these inputs.
		lacks(output, "[gui|about|reload]");
	}

	@Test
	void aboutShowsTheUpdateStatusWhenTheUpdateServerAnswers() throws Exception {
		Console console = new Console().updateServer("9.9");
		// Each until waits for an about reply to reach its Author line before the version file
		// changes. The test relies on about asking the update server again each time it runs.
		console.send("join Bob", "Bob /ezstaff about", "ezstaff about").until("Author");
		console.updateServer("1.0").send("es about").until("Author");
		console.updateServer(null);
		// With no version file the check gets no answer, so this third about has no Update line
		// between Link and Version.
		String output = console.run("es about");
		has(output, "[Bob] " + PREFIX + " " + NO_PERM, "  §bLink: §fhttps://downloads.example/plugin\n  §bUpdate: §fUpdate available (9.9)\n  §bVersion: §f1.0\n  §bAuthor: §fPluginMaker",
				"  §bUpdate: §fYou are up to date!\n  §bVersion: §f1.0", "  §bLink: §fhttps://downloads.example/plugin\n  §bVersion: §f1.0\n  §bAuthor: §fPluginMaker");
		lacks(output, "[gui|about|reload]");
	}

	@Test
	void reloadRecreatesTheConfigAndReadsTheEditedOne() throws Exception {
		Console console = new Console();
		Path config = console.folder.resolve("plugins/EZStaff/config.yml");
		// Waiting for Bob's reply means the server is up and has written its config before the
		// file is deleted.
		console.send("join Bob", "Bob /ezstaff reload").until("[Bob]");
		Files.delete(config);
		String output = console.send("ezstaff reload").until("Reloaded EZStaff!");
		has(output, "[Bob] " + PREFIX + " " + NO_PERM, PREFIX + " §7Config file not found, creating a config file.\n" + PREFIX + " §7Loaded config.\n" + PREFIX + " §7Reloaded EZStaff!");
		assertTrue(Files.exists(config));

		// Overwrites the live config with a new prefix and a new anvil name; reload must pick up
		// both.
		console.config("'&8[&bEZStaff&8]'", "'&8[&aStaff&8]'", "'&b&lAnnounce'", "'&b&lShout'");
		output = console.run("es reload", "op Bob", "Bob /es gui");
		has(output, "§8[§aStaff§8] §7Reloaded EZStaff!", "  slot 1 ANVIL:0 §b§lShout");
	}

	@Test
	void guiOpensTheMainMenuForPlayersWithPermission() throws Exception {
		String output = new Console().run("ezstaff gui", "join Bob", "Bob /es gui", "join Steve", "op Steve", "Steve /ezstaff gui");
		has(output, PREFIX + " §cThis cannot be run from the console!", "[Bob] " + PREFIX + " " + NO_PERM,
				"[Steve] " + PREFIX + " §7Opening GUI!\nSteve opened §8»§l §bEZStaff Menu\n  slot 0 SKULL_ITEM:3 §b§lPlayer",
				"  slot 8 SIGN:0 §5§lStaffChat [§7§oTurn staff chat on or off, ]\n  slot 31 INK_SACK:1 §4§lPick a Menu");
		lacks(output, "[gui|about|reload]", "Bob opened");
	}
}
