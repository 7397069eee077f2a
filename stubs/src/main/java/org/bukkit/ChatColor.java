// Stand-in for the Bukkit 1.12.2 API (host program): only what EZStaff and the stand-in server use.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), GRAY('7'), RED('c'), WHITE('f');

	public static final char COLOR_CHAR = '\u00A7';
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "" + COLOR_CHAR + code;
	}

	/** Turns altColorChar into the colour character wherever a colour or format code follows it. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-Fa-fK-Ok-oRr])", String.valueOf(COLOR_CHAR));
	}
}
