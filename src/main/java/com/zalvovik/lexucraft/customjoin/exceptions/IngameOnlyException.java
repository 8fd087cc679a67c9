/*
 * Checked exception carrying a fixed message that a command is ingame-only.
 */
package com.zalvovik.lexucraft.customjoin.exceptions;

public class IngameOnlyException extends Exception {

	private static final long serialVersionUID = 5094277929822473432L;
	
	public IngameOnlyException() {
		super("Sorry, that command can only be used ingame!");
	}

}
