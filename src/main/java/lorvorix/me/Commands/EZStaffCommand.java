/*
 * Handles the plugin's main command. It reads the prefix and no-permission texts from config,
 * refuses every request on one server version, then picks a reply from the first argument: help
 * panel, about, reload or gui. The about, reload and gui branches each check their own permission
 * before acting, but the empty-argument help panel has no check. Any other alias or first argument
 * ends in a false return.
 */
package lorvorix.me.Commands;

import lorvorix.me.EZStaff;
import lorvorix.me.Updater;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EZStaffCommand implements CommandExecutor {

	/**
	 * Replaced by a fresh Updater on every about request; no other branch reads it.
	 */
	private Updater checker;

	private EZStaff ezstaff;

	/**
	 * Keeps the plugin instance that supplies the config, the description and the GUI opener.
	 */
	public EZStaffCommand(EZStaff ezstaff) {
		this.ezstaff = ezstaff;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String alias, String[] args) {

		// Both keys must resolve to strings, or replace throws before any reply is sent.
		String Prefix = ezstaff.getConfig().getString("Messages.Prefixes.Prefix").replace("&", "§");
		String NoPerm = ezstaff.getConfig().getString("Messages.No-Perm").replace("&", "§");

		// contains matches anywhere in the version string, so on that server the help panel and
		// every subcommand are refused.
		if(Bukkit.getVersion().contains("1.7.10")) {
			sender.sendMessage(Prefix + " §4This is broken in Minecraft 1.7.10. Please update your server version, or disable this plugin!");
			return true;
		}

		if(alias.equalsIgnoreCase("ezstaff") || alias.equalsIgnoreCase("es")) {

			// With no arguments the help panel is sent to anyone, and the version is taken from
			// the plugin description.
			if(args.length == 0) {
				sender.sendMessage(" §8§m+--------------------------------------------------+");
				sender.sendMessage("");
				sender.sendMessage("  §8»§l §b§lEZStaff §fCommands");
				sender.sendMessage(" ");
				sender.sendMessage("  §2[] §f= optional arguments.");
				sender.sendMessage("  §6<> §f= required arguments.");
				sender.sendMessage(" ");
				sender.sendMessage("  §b/ezstaff gui §7- Opens the EZStaff gui!");
				sender.sendMessage("  §b/ezstaff about §7- Info about EZStaff!");
				sender.sendMessage("  §b/ezstaff reload §7- Reloads the plugin!");
				sender.sendMessage(" ");
				sender.sendMessage("  §8»§l §7You are running version " + ezstaff.getDescription().getVersion() + " §7of EZStaff!");
				sender.sendMessage("");
				sender.sendMessage(" §8§m+--------------------------------------------------+");
				return true;
			}

			else if(args[0].equalsIgnoreCase("about")) {
				if(!sender.hasPermission("ezstaff.info")) {
					sender.sendMessage(Prefix + " " + NoPerm);
					return true;
				}
				sender.sendMessage(" §8§m+--------------------------------------------------+");
				sender.sendMessage("");
				sender.sendMessage("  §8»§l §b§lEZStaff §fAbout");
				sender.sendMessage(" ");
				sender.sendMessage("  §bLink: §fhttps://downloads.example/plugin");
				// Built from the static plugin instance, not from the injected ezstaff field.
				this.checker = new Updater(EZStaff.instance);
				// The Update line is sent only when the update server answered.
				if(this.checker.isConnected()) {
					if(this.checker.hasUpdate()) {
						sender.sendMessage("  §bUpdate: §fUpdate available (" + this.checker.getLatestVersion() + ")");
					} else {
						sender.sendMessage("  §bUpdate: §fYou are up to date!");
					}
				}
				sender.sendMessage("  §bVersion: §f" + ezstaff.getDescription().getVersion());
				sender.sendMessage("  §bAuthor: §fPluginMaker");
				sender.sendMessage("");
				sender.sendMessage(" §8§m+--------------------------------------------------+");
				return true;
			}

			else if(args[0].equalsIgnoreCase("reload")) {
				if(!sender.hasPermission("ezstaff.reload")) {
					sender.sendMessage(Prefix + " " + NoPerm);
					return true;
				}
				// Prefix is read again after the reload, so the confirmation shows the newly
				// loaded value rather than the one read on entry.
				ezstaff.registerConfig();
				ezstaff.reloadConfig();
				Prefix = ezstaff.getConfig().getString("Messages.Prefixes.Prefix").replace("&", "§");
				sender.sendMessage(Prefix + " §7Reloaded EZStaff!");
				return true;
			}

			else if(args[0].equalsIgnoreCase("gui")) {
				// The console check runs before the permission check, so the console always gets
				// this reply.
				if(!(sender instanceof Player)) {
					sender.sendMessage(Prefix + " §cThis cannot be run from the console!");
					return true;
				}

				if(!sender.hasPermission("ezstaff.use")) {
					sender.sendMessage(Prefix + " " + NoPerm);
					return true;
				}

				sender.sendMessage(Prefix + " §7Opening GUI!");
				Player p = (Player) sender;
				ezstaff.openGUIMAIN(p);
				return true;
			}
		}


		// Returning false makes Bukkit send the command's usage text.
		return false;
	}
}
