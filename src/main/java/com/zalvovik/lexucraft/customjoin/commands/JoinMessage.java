/*
 * Subcommand that replaces the Messages.JoinMessage entry in the plugin config and saves it to
 * disk, for senders with customjoin.set.joinmessage.
 */
package com.zalvovik.lexucraft.customjoin.commands;

import com.zalvovik.lexucraft.customjoin.Customjoin;

import org.bukkit.command.CommandSender;

public class JoinMessage implements SubCommand {

	@Override
	public boolean onCommand(CommandSender sender, String[] args) {
		if(sender.hasPermission(permission())) {
			// The two checks cover every length. Zero arguments only prints the usage, while one
			// or more stores the result of argsToString over all of them, so the message can span
			// several words.
			if(args.length == 0) {
				sender.sendMessage(Customjoin.getInstance().getMessage().notEnoughArgs());
				sender.sendMessage(Customjoin.getInstance().getMessage().formatMessage("Try the command like this: " + commandHelp()));
			}
			if(args.length >= 1) {
	        	Customjoin.getInstance().getConfig().set("Messages.JoinMessage", Customjoin.getInstance().getMessage().argsToString(args));
	        	Customjoin.getInstance().saveConfig();
	        	
	        	sender.sendMessage(Customjoin.getInstance().getMessage().formatMessage("Join message changed!"));
			}
		} else {
			sender.sendMessage(Customjoin.getInstance().getMessage().noPerm());
		}
		
		return true;
	}

	@Override
	public String help(CommandSender sender) {
		return commandHelp() + " - Set the join message!";
	}

	@Override
	public String permission() {
		return "customjoin.set.joinmessage";
	}

	@Override
	public String commandHelp() {
		return "/cj sjm <[JoinMessage]>";
	}
}
