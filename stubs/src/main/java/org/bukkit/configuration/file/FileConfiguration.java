// Stand-in for the Bukkit 1.12.2 API (host program): only what EZStaff and the stand-in server use.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

/** Values read by dotted path; a path missing here is looked up in the defaults. */
public abstract class FileConfiguration {
	protected Map<?, ?> map = new LinkedHashMap<Object, Object>();
	private FileConfiguration defaults;

	public Object get(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}
}
