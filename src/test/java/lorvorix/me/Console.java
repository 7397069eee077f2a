package lorvorix.me;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stand-in server started in a new folder with target/EZStaff.jar in its plugins/, driven
 * through its console as a user would.
 */
class Console {
	static final String PREFIX = "§8[§bEZStaff§8]";
	static final String NO_PERM = "§cYou do not have permission to do that!";
	final Path folder;
	private Process process;
	private BufferedReader output;
	private Writer input;
	private StringBuilder seen;

	Console() throws IOException {
		folder = Files.createTempDirectory("ezstaff");
		Files.createDirectories(folder.resolve("plugins"));
		Files.copy(Paths.get("target/EZStaff.jar"), folder.resolve("plugins/EZStaff.jar"));
	}

	Console withPlaceholderApi() throws IOException {
		Files.copy(Paths.get("stubs/target/bukkit-stub-placeholderapi.jar"), folder.resolve("plugins/PlaceholderAPI.jar"));
		return this;
	}

	Console write(String path, String text) throws IOException {
		Path file = folder.resolve(path);
		Files.createDirectories(file.getParent());
		Files.write(file, text.getBytes(UTF_8));
		return this;
	}

	/** plugins/EZStaff/config.yml: the jar's config.yml with each given text replaced by the next. */
	Console config(String... replacements) throws IOException {
		String config = new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), UTF_8);
		for (int i = 0; i < replacements.length; i += 2) {
			assertTrue(config.contains(replacements[i]), replacements[i]);
			config = config.replace(replacements[i], replacements[i + 1]);
		}
		return write("plugins/EZStaff/config.yml", config);
	}

	/** Points Updates.URL at the file version.txt, holding version (none when null). */
	Console updateServer(String version) throws IOException {
		Files.deleteIfExists(folder.resolve("version.txt"));
		if (version != null) {
			write("version.txt", version + "\n");
		}
		if (!Files.exists(folder.resolve("plugins/EZStaff/config.yml"))) {
			config("http://127.0.0.1:8000/version.txt", folder.resolve("version.txt").toUri().toString());
		}
		return this;
	}

	Console start(String... args) throws IOException {
		List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-jar", new File("stubs/target/bukkit-stub.jar").getAbsolutePath()));
		command.addAll(Arrays.asList(args));
		process = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
		output = new BufferedReader(new InputStreamReader(process.getInputStream(), UTF_8));
		input = new OutputStreamWriter(process.getOutputStream(), UTF_8);
		seen = new StringBuilder();
		return this;
	}

	/** Types lines into the console of the running server, started when it isn't. */
	Console send(String... lines) throws IOException {
		if (process == null) {
			start();
		}
		for (String line : lines) {
			input.write(line + "\n");
		}
		input.flush();
		return this;
	}

	/** Reads on to the first line that holds text, or to the end; returns all printed since the start. */
	String until(String text) throws IOException {
		for (String line; (line = output.readLine()) != null;) {
			seen.append(line).append('\n');
			if (line.contains(text)) {
				break;
			}
		}
		return seen.toString();
	}

	/** Types the lines, ends the console's input and returns all the server printed. */
	String run(String... lines) throws IOException {
		send(lines);
		input.close();
		String all = until("\0");
		process = null;
		return all;
	}

	static String[] join(String[] first, String... more) {
		String[] all = Arrays.copyOf(first, first.length + more.length);
		System.arraycopy(more, 0, all, first.length, more.length);
		return all;
	}

	static int count(String output, String text) {
		return output.split(java.util.regex.Pattern.quote(text), -1).length - 1;
	}

	static void has(String output, String... texts) {
		for (String text : texts) {
			assertTrue(output.contains(text), () -> "missing " + text + " in\n" + output);
		}
	}

	static void lacks(String output, String... texts) {
		for (String text : texts) {
			assertTrue(!output.contains(text), () -> "unexpected " + text + " in\n" + output);
		}
	}
}
