/*
 * Reads nineteen message texts from config once, at construction, and keeps them as fields. They
 * are a snapshot: a later config reload leaves them unchanged until a new Variables is built. If
 * any key resolves to null, replace throws and construction fails.
 */
package lorvorix.me.Utilities;

import lorvorix.me.EZStaff;

/**
 * Config messages with & turned into §. The fields are package-private, so only
 * lorvorix.me.Utilities classes read them.
 */
public class Variables {

	private EZStaff ezstaff;

	/**
	 * The instance must already have its config loaded, because every key is read here.
	 */
	public Variables(EZStaff ezstaff) {
		this.ezstaff = ezstaff;
		// Read after the plugin reference is set; field initializers would run before it.
		Prefix = this.ezstaff.getConfig().getString("Messages.Prefixes.Prefix").replace("&", "§");
		// String.replace is literal and swaps every &, so &cOff becomes §cOff.
		Whitelist_Off = this.ezstaff.getConfig().getString("Icons.SubMenu.Whitelist.WhitelistOff.Message").replace("&", "§");
		Whitelist_On = this.ezstaff.getConfig().getString("Icons.SubMenu.Whitelist.WhitelistOn.Message").replace("&", "§");
		SurviveMsg = this.ezstaff.getConfig().getString("Icons.SubMenu.Gamemode.Survival.Message").replace("&", "§");
		AdventureMsg = this.ezstaff.getConfig().getString("Icons.SubMenu.Gamemode.Adventure.Message").replace("&", "§");
		CreativeMsg = this.ezstaff.getConfig().getString("Icons.SubMenu.Gamemode.Creative.Message").replace("&", "§");
		SpectatorMsg = this.ezstaff.getConfig().getString("Icons.SubMenu.Gamemode.Spectator.Message").replace("&", "§");
		TimeNightMsg = this.ezstaff.getConfig().getString("Icons.SubMenu.Time.Night.Message").replace("&", "§");
		TimeNoonMsg = this.ezstaff.getConfig().getString("Icons.SubMenu.Time.Noon.Message").replace("&", "§");
		TimeDayMsg = this.ezstaff.getConfig().getString("Icons.SubMenu.Time.Day.Message").replace("&", "§");
		VanishOnMsg = this.ezstaff.getConfig().getString("Icons.SubMenu.Tools.VanishOn.Message").replace("&", "§");
		VanishOffMsg = this.ezstaff.getConfig().getString("Icons.SubMenu.Tools.VanishOff.Message").replace("&", "§");
		SpeedMsg = this.ezstaff.getConfig().getString("Icons.SubMenu.Potions.Speed.Message").replace("&", "§");
		RegenMsg = this.ezstaff.getConfig().getString("Icons.SubMenu.Potions.Regeneration.Message").replace("&", "§");
		StrengthMsg = this.ezstaff.getConfig().getString("Icons.SubMenu.Potions.Strength.Message").replace("&", "§");
		RemoveMsg = this.ezstaff.getConfig().getString("Icons.SubMenu.Potions.Remove.Message").replace("&", "§");
		NightVMsg = this.ezstaff.getConfig().getString("Icons.SubMenu.Potions.NightVision.Message").replace("&", "§");
		// The chat-clear prefix comes from the Prefixes section, like Prefix, not from an icon's
		// Message key.
		CC_Prefix = this.ezstaff.getConfig().getString("Messages.Prefixes.ChatClear").replace("&", "§");
		NoPerm = this.ezstaff.getConfig().getString("Messages.No-Perm").replace("&", "§");
	}

	/**
	 * These fields have no initializers, so nothing overwrites the values set in the constructor;
	 * Java runs field initializers before the constructor body, wherever the fields are declared.
	 */
	String Prefix;
	String Whitelist_Off;
	String Whitelist_On;
	String SurviveMsg;
	String AdventureMsg;
	String CreativeMsg;
	String SpectatorMsg;
	String TimeNightMsg;
	String TimeNoonMsg;
	String TimeDayMsg;
	String VanishOnMsg;
	String VanishOffMsg;
	String SpeedMsg;
	String RegenMsg;
	String StrengthMsg;
	String RemoveMsg;
	String NightVMsg;
	String CC_Prefix;
	String NoPerm;
}
