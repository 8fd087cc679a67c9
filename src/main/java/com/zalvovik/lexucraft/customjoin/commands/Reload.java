/*
 * Subcommand that restarts the plugin and reloads its config file for senders with
 * customjoin.reload, and it rejects any argument.
 */
package com.zalvovik.lexucraft.customjoin.commands;

import com.zalvovik.lexucraft.customjoin.Customjoin;

import org.bukkit.command.CommandSender;

public class Reload implements SubCommand {

	@Override
	public boolean onCommand(CommandSender sender, String[] args) {
		if(sender.hasPermission(permission())) {
			if(args.length >= 1) {
				sender.sendMessage(Customjoin.getInstance().getMessage().tooManyArgs());
				sender.sendMessage(Customjoin.getInstance().getMessage().formatMessage("Try the command like this: " + commandHelp()));
			} else {
				// Enabling reruns onEnable, which builds a new Message and registers the listeners
				// again. onLoad does not rerun, so the existing ConfigurationManager and its
				// isFailed result are kept.
				Customjoin.getInstance().getPluginManager().disablePlugin(Customjoin.getInstance());
				Customjoin.getInstance().getPluginManager().enablePlugin(Customjoin.getInstance());
				// This runs after the re-enable, so onEnable sees the config already in memory,
				// and only later reads get the file's contents.
				Customjoin.getInstance().reloadConfig();
				
				sender.sendMessage(Customjoin.getInstance().getMessage().formatMessage("The configuration has been reloaded!"));
			}
		} else {
			sender.sendMessage(Customjoin.getInstance().getMessage().noPerm());
		}
		
		return true;
	}

	@Override
	public String help(CommandSender sender) {
		return commandHelp() + " - Reload the config!";
	}

	@Override
	public String permission() {
		return "customjoin.reload";
	}

	@Override
	public String commandHelp() {
		return "/cj reload";
	}

}
