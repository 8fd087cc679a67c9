/*
 * Subcommand that shows a player the stored join and quit lines as they would look. It accepts
 * only players holding customjoin.checkmessages and exactly one argument. It then reads the prefix
 * and message keys under Messages from the plugin config, joins each pair with a space and passes
 * the result through parseColor, followed by hints for the (PLAYER) and (DISPLAY) placeholders.
 */
package com.zalvovik.lexucraft.customjoin.commands;

import com.zalvovik.lexucraft.customjoin.Customjoin;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Check implements SubCommand {

	@Override
	public boolean onCommand(CommandSender sender, String[] args) {
		// Consoles and other non-player senders get the in-game-only message and nothing else.
		if(!(sender instanceof Player)) {
			sender.sendMessage(Customjoin.getInstance().getMessage().ingameOnly());
			return true;
		}

		Player player = (Player) sender;

		if(player.hasPermission(permission())) {
			// Exactly one argument is accepted: none or two and more is an error, followed by usage.
			if(args.length >= 2) {
				player.sendMessage(Customjoin.getInstance().getMessage().tooManyArgs()); 
				player.sendMessage(Customjoin.getInstance().getMessage().formatMessage("Try the command like this: " + commandHelp()));
			} else if(args.length == 0) {
				player.sendMessage(Customjoin.getInstance().getMessage().formatError("Not enough arguments provided!"));
				player.sendMessage(Customjoin.getInstance().getMessage().formatMessage("Try the command like this: " + commandHelp()));
			} else {
				//Select what messages should be shown
				if(args[0].equalsIgnoreCase("join")) {
					// If getString returns null for a missing key, string concatenation turns it
					// into the text null in the line that is shown.
					player.sendMessage(Customjoin.getInstance().getMessage().parseColor(Customjoin.getInstance().getConfig().getString("Messages.JoinPrefix") + " " + 
							Customjoin.getInstance().getConfig().getString("Messages.JoinMessage")));				
					player.sendMessage(Customjoin.getInstance().getMessage().formatMessage("(PLAYER) is replaced with the players name!"));
					player.sendMessage(Customjoin.getInstance().getMessage().formatMessage("(DISPLAY) is replaced with the players displayname!"));
				} if(args[0].equalsIgnoreCase("quit")) {
					player.sendMessage(Customjoin.getInstance().getMessage().parseColor(Customjoin.getInstance().getConfig().getString("Messages.QuitPrefix") + " " + 
							Customjoin.getInstance().getConfig().getString("Messages.QuitMessage")));					
					player.sendMessage(Customjoin.getInstance().getMessage().formatMessage("(PLAYER) is replaced with the players name!"));
					player.sendMessage(Customjoin.getInstance().getMessage().formatMessage("(DISPLAY) is replaced with the players displayname!"));
				} if(args[0].equalsIgnoreCase("all")) {
					// The all case shows the join line first, then the quit line, and prints the
					// placeholder hints only once.
					player.sendMessage(Customjoin.getInstance().getMessage().parseColor(Customjoin.getInstance().getConfig().getString("Messages.JoinPrefix") + " " + 
							Customjoin.getInstance().getConfig().getString("Messages.JoinMessage")));
					player.sendMessage(Customjoin.getInstance().getMessage().parseColor(Customjoin.getInstance().getConfig().getString("Messages.QuitPrefix") + " " + 
							Customjoin.getInstance().getConfig().getString("Messages.QuitMessage")));
					player.sendMessage(Customjoin.getInstance().getMessage().formatMessage("(PLAYER) is replaced with the players name!"));
					player.sendMessage(Customjoin.getInstance().getMessage().formatMessage("(DISPLAY) is replaced with the players displayname!"));
				}
			}
		} else {
			player.sendMessage(Customjoin.getInstance().getMessage().noPerm());
		}
		
		// Every path returns true, errors included.
		return true;
	}

	@Override
	public String help(CommandSender sender) {
		return commandHelp() + " - View join/quit messages!";
	}

	@Override
	public String permission() {
		return "customjoin.checkmessages";
	}

	@Override
	public String commandHelp() {
		return "/cj check <join|quit|all>";
	}
}
