// Stand-in for the Bukkit 1.12.2 API (host program): only what EZStaff and the stand-in server use.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.PluginDescriptionFile;

/**
 * One plug-in jar's class loader, under the server's. A class it doesn't hold is looked for in the
 * other plug-ins' jars, as Bukkit's loaders do.
 */
public final class PluginClassLoader extends URLClassLoader {
	private static final List<PluginClassLoader> loaders = new ArrayList<PluginClassLoader>();
	final PluginDescriptionFile description;

	public PluginClassLoader(File jar) throws IOException {
		super(new URL[] {jar.toURI().toURL()}, PluginClassLoader.class.getClassLoader());
		URL pluginYml = findResource("plugin.yml");
		if (pluginYml == null) {
			throw new MalformedURLException(jar + " has no plugin.yml");
		}
		try (InputStream in = pluginYml.openStream()) {
			description = new PluginDescriptionFile(in);
		}
		loaders.add(this);
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		try {
			return findOwnClass(name);
		} catch (ClassNotFoundException notHere) {
			for (PluginClassLoader other : loaders) {
				if (other != this) {
					try {
						return other.findOwnClass(name);
					} catch (ClassNotFoundException notThere) {
						// try the next plug-in
					}
				}
			}
			throw notHere;
		}
	}

	private synchronized Class<?> findOwnClass(String name) throws ClassNotFoundException {
		Class<?> loaded = findLoadedClass(name);
		return loaded != null ? loaded : super.findClass(name);
	}
}
