/*
 * Checks what the plugin prints while the server starts: config creation and loading, the
 * PlaceholderAPI hook, the three outcomes of the update check, and the 1.7.10 warning. run with no
 * lines starts the server and lets it stop once input ends.
 */
package lorvorix.me;

import static java.nio.charset.StandardCharsets.UTF_8;
import static lorvorix.me.Console.PREFIX;
import static lorvorix.me.Console.has;
import static lorvorix.me.Console.lacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void firstStartWritesTheConfigAndLaterStartsLoadIt() throws Exception {
		Console console = new Console();
		String first = console.run();
		has(first, PREFIX + " §7Loading plugin.\n" + PREFIX + " §7Loaded plugin.\n" + PREFIX + " §7Config file not found, creating a config file.\n"
				+ PREFIX + " §7Loaded config.\n" + PREFIX + " §7Didn't hook into PlaceholderAPI.\n" + PREFIX + " §7Checking for updates...");
		// The written config must match the bundled config.yml exactly.
		assertEquals(new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), UTF_8),
				new String(Files.readAllBytes(console.folder.resolve("plugins/EZStaff/config.yml")), UTF_8));

		// A later start in the same folder loads the existing file instead of creating it.
		String later = console.run("es");
		has(later, PREFIX + " §7Loaded plugin.\n" + PREFIX + " §7Loading config.\n" + PREFIX + " §7Loaded config.", "§b/ezstaff gui");
		lacks(later, "Config file not found");
	}

	@Test
	void hooksIntoPlaceholderApiWhenItIsEnabled() throws Exception {
		String output = new Console().withPlaceholderApi().run();
		has(output, PREFIX + " §7Hooked into PlaceholderAPI.");
		// PlaceholderAPI must be enabled before EZStaff, so that the hook check during EZStaff's
		// start finds it.
		assertTrue(output.indexOf("Enabling PlaceholderAPI") < output.indexOf("Enabling EZStaff"), output);
	}

	@Test
	void startChecksForUpdatesAsTheUpdateServerAnswers() throws Exception {
		Console console = new Console().updateServer("9.9");
		has(console.run(), PREFIX + " §7You are running version 1.0 of EZStaff! Version 9.9§7 is available at: §bhttps://downloads.example/plugin\n"
				+ PREFIX + " §7Your Version: 1.0");

		has(console.updateServer("1.0").run(), PREFIX + " §7No update was found, you are running the latest version!");

		// A missing version file makes the check end with Done and no result line.
		String unreachable = console.updateServer(null).run();
		has(unreachable, "Checking for updates...\nDone");

		// With Check set to false, no update check runs at all.
		console.config("Check: true", "Check: false");
		lacks(console.run(), "Checking for updates");
	}

	@Test
	void warnsOnMinecraft1710AndCommandsOnlyWarn() throws Exception {
		String output = new Console().run("ezstaff about");
		lacks(output, "broken");
		// The argument makes the test server report 1.7.10. The plugin then warns at start, and
		// about replies with only the warning.
		output = new Console().start("1.7.10").run("ezstaff about");
		has(output, PREFIX + " §4EZStaff is broken in Minecraft 1.7.10. Please update your server version, or disable this plugin!",
				PREFIX + " §4This is broken in Minecraft 1.7.10.");
		lacks(output, "Link:");
	}
}
