/*
 * Routes the /customjoin command. With no arguments it prints the plugin version, "help player" or
 * "help admin" lists help lines, and any other first word is looked up in a name-to-SubCommand map
 * and run with the remaining arguments. That map and a parallel name-to-page map are filled once
 * in the constructor, and the page map decides which help lines appear on which page. Exceptions
 * from a sub-command go to the console while the sender gets a pointer to help.
 */
package com.zalvovik.lexucraft.customjoin.handlers;

import com.zalvovik.lexucraft.customjoin.Customjoin;
import com.zalvovik.lexucraft.customjoin.commands.Check;
import com.zalvovik.lexucraft.customjoin.commands.JoinMessage;
import com.zalvovik.lexucraft.customjoin.commands.JoinPrefix;
import com.zalvovik.lexucraft.customjoin.commands.QuitMessage;
import com.zalvovik.lexucraft.customjoin.commands.QuitPrefix;
import com.zalvovik.lexucraft.customjoin.commands.Reload;
import com.zalvovik.lexucraft.customjoin.commands.SubCommand;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public class CommandHandler implements CommandExecutor {

	private Plugin plugin;
	
	/**
	 * Sub-command name to handler; keys are matched against args[0] case-sensitively.
	 */
	private HashMap<String, SubCommand> commands;
	// 1 = Player
	// 2 = Admin
	private HashMap<String, Integer> helpInfo;

	public CommandHandler(Plugin plugin) {
		this.plugin = plugin;
		this.commands = new HashMap<String, SubCommand>();
		this.helpInfo = new HashMap<String, Integer>();
		// Both maps are filled here before onCommand or help can run; a command with no page entry
		// is silently skipped by the catch in help.
		loadCommands();
		loadHelpInfo();
		
		
	}
	
	private void loadCommands() {
		commands.put("check", new Check());
		commands.put("sjm", new JoinMessage());
		commands.put("sqm", new QuitMessage());
		commands.put("sjp", new JoinPrefix());
		commands.put("sqp", new QuitPrefix());
		commands.put("reload", new Reload());
	}
	
	private void loadHelpInfo() {
		helpInfo.put("check", 1);
		helpInfo.put("sjm", 2);
		helpInfo.put("sqm", 2);
		helpInfo.put("sjp", 2);
		helpInfo.put("sqp", 2);
		helpInfo.put("reload", 2);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		PluginDescriptionFile pdfFile = plugin.getDescription();
		// Any other command name returns false, which Bukkit treats as a usage failure.
		if (cmd.getName().equalsIgnoreCase("customjoin")) {
			if(args != null && args.length >= 1) {
				if(args[0].equalsIgnoreCase("help")) {
					// Bare "help" has no page, so the sender is told that arguments are missing and
					// shown the expected form; the command still returns true below.
					if(args.length == 1) {
						sender.sendMessage(Customjoin.getInstance().getMessage().notEnoughArgs());
						sender.sendMessage(Customjoin.getInstance().getMessage().formatMessage("Try the command like this: /customjoin help <player|admin>"));
					} else {
						// Case-insensitive prefix test: "Players" or "playerlist" select page 1,
						// but "p" does not.
						if(args[1].toLowerCase().startsWith("player")) {
							help(sender, 1);
							return true;
						} else if(args[1].toLowerCase().startsWith("admin")) {
							help(sender, 2);
							return true;
						} else {
							sender.sendMessage(Customjoin.getInstance().getMessage().formatError(args[1] + " is an invalid page!"));
							sender.sendMessage(Customjoin.getInstance().getMessage().formatMessage("Type /cj help <player|admin> for help!"));
						}
						return true;
					}
				} else {
					
					// Drops the sub-command name so the handler sees only its own arguments, e.g.
					// [sjm, hello, world] becomes [hello, world].
					String sub = args[0];
					Vector<String> list = new Vector<String>();
					list.addAll(Arrays.asList(args));
					list.remove(0);
					args = list.toArray(new String[0]);
					// The lookup is case-sensitive, so "Check" is reported as unknown even though
					// "check" exists.
					if(!commands.containsKey(sub)) {
						sender.sendMessage(Customjoin.getInstance().getMessage().formatError("That command does not exist!"));
						sender.sendMessage(Customjoin.getInstance().getMessage().formatMessage("Type /cj help <player|admin> for help!"));
						return true;
					} else {
						try {
							commands.get(sub).onCommand(sender, args);
						} catch (Exception e) {
							e.printStackTrace();
							sender.sendMessage(Customjoin.getInstance().getMessage().formatMessage("Type /cj help <player|admin> for help!"));
						}
						return true;
					}
				}
			} else {
				// No arguments: show the version from the plugin description.
				sender.sendMessage(Customjoin.getInstance().getMessage().formatMessage(ChatColor.DARK_RED + "Customjoin | By: ExampleDev | " + ChatColor.RED + "Version: " + pdfFile.getVersion()));
				sender.sendMessage(Customjoin.getInstance().getMessage().formatMessage("Type /cj help <player|admin> for help!"));
			}
			return true;
		}
		return false;

	}
	
	/**
	 * Prints a heading for page 1 or 2, then the help text of each command whose page equals the
	 * argument, in HashMap order, so the lines are not sorted; any other page prints nothing.
	 */
	public void help(CommandSender sender, int page) {
		if(page == 1) {
			sender.sendMessage(Customjoin.getInstance().getMessage().formatMessage(">>>---->( " + ChatColor.AQUA + "Player Commands" + ChatColor.GREEN + " )<----<<<"));
		}
		
		if(page == 2) {
			sender.sendMessage(Customjoin.getInstance().getMessage().formatMessage(">>>---->( " + ChatColor.AQUA + "Admin Commands" + ChatColor.GREEN + " )<----<<<"));
		}
		
		for(String s : commands.keySet()) {
			try {
				// Unboxes the stored Integer; a missing entry throws, and the empty catch skips
				// that command, as it does for any exception from its help text.
				if(helpInfo.get(s) == page) {
					sender.sendMessage(Customjoin.getInstance().getMessage().formatMessage(commands.get(s).help(sender)));
				}
			} catch(Exception e) {
				
			}
		}
	}
}
