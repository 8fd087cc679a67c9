/*
 * Checked exception built from a SubCommand, with a fixed message pointing the sender to the help
 * pages.
 */
package com.zalvovik.lexucraft.customjoin.exceptions;

import com.zalvovik.lexucraft.customjoin.commands.SubCommand;

public class TooManyArgumentsException extends Exception {

	private static final long serialVersionUID = 6101746119152146408L;
	
	public TooManyArgumentsException(SubCommand command) {
		super("Type /customjoin help <player|admin> for help!");
	}

}
