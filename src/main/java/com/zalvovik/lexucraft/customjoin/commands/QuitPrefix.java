/*
 * Subcommand that replaces the Messages.QuitPrefix entry in the plugin config and saves it to
 * disk, for senders with customjoin.set.quitprefix.
 */
package com.zalvovik.lexucraft.customjoin.commands;

import com.zalvovik.lexucraft.customjoin.Customjoin;

import org.bukkit.command.CommandSender;

public class QuitPrefix implements SubCommand {

	@Override
	public boolean onCommand(CommandSender sender, String[] args) {
		if(sender.hasPermission(permission())) {
			if(args.length == 0) {
				sender.sendMessage(Customjoin.getInstance().getMessage().notEnoughArgs());
				sender.sendMessage(Customjoin.getInstance().getMessage().formatMessage("Try the command like this: " + commandHelp()));
			}
			// Unlike the quit message, the prefix must be exactly one argument, so it cannot
			// contain spaces. Zero arguments, or two or more, only print errors and the usage and
			// leave the config untouched.
			if(args.length == 1) {
	        	Customjoin.getInstance().getConfig().set("Messages.QuitPrefix", Customjoin.getInstance().getMessage().argsToString(args));
	        	Customjoin.getInstance().saveConfig();
	        	
	        	sender.sendMessage(Customjoin.getInstance().getMessage().formatMessage("Quit prefix changed!"));
			}
			// Example: a prefix typed as three words lands here, and nothing is saved.
			if(args.length >= 2) {
				sender.sendMessage(Customjoin.getInstance().getMessage().tooManyArgs());
				sender.sendMessage(Customjoin.getInstance().getMessage().formatMessage("Try the command like this: " + commandHelp()));
			}
		} else {
			sender.sendMessage(Customjoin.getInstance().getMessage().noPerm());
		}
		
		return true;
	}

	@Override
	public String help(CommandSender sender) {
		return commandHelp() + " - Set the quit prefix!";
	}

	@Override
	public String permission() {
		return "customjoin.set.quitprefix";
	}

	@Override
	public String commandHelp() {
		return "/cj sqp <[QuitPrefix]>";
	}

}
