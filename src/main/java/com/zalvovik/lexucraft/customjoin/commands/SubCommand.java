/*
 * Contract that each /cj subcommand implements: a handler, a help line, a permission node and
 * usage text.
 */
package com.zalvovik.lexucraft.customjoin.commands;

import org.bukkit.command.CommandSender;

public interface SubCommand {
	boolean onCommand(CommandSender sender, String[] args);
	
	String help(CommandSender sender);
	
	String permission();
	
	String commandHelp();
}
