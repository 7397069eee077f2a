package lorvorix.me;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Asks the update server named by Updates.URL for the latest version: the first line of its
 * answer. Connected only when an answer came.
 */
public class Updater {

	private EZStaff ezstaff;
	private String latestVersion;

	public Updater(EZStaff ezstaff) {
		this.ezstaff = ezstaff;
		try {
			URLConnection connection = new URL(ezstaff.getConfig().getString("Updates.URL")).openConnection();
			// Short timeouts, so an unreachable update server doesn't hold up the start.
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
				String line = reader.readLine();
				latestVersion = line == null ? null : line.trim();
			}
		} catch (IOException e) {
			latestVersion = null;
		}
	}

	public boolean isConnected() {
		return latestVersion != null;
	}

	public boolean hasUpdate() {
		return !latestVersion.equals(ezstaff.getDescription().getVersion());
	}

	public String getLatestVersion() {
		return latestVersion;
	}
}
