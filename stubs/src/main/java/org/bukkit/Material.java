// Stand-in for the Bukkit 1.12.2 API (host program): only what EZStaff and the stand-in server use.
package org.bukkit;

public enum Material {
	ANVIL, BARRIER, BOOK, BOOK_AND_QUILL, ENDER_PEARL, GLASS_BOTTLE, ICE, INK_SACK, PAPER, POTION, REDSTONE_BLOCK, SIGN, SKULL_ITEM, STAINED_GLASS_PANE, STICK, WATCH
}
