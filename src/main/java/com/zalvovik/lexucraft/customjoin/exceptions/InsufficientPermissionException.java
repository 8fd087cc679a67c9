/*
 * Checked exception with a fixed message stating the player lacks the needed permissions.
 */
package com.zalvovik.lexucraft.customjoin.exceptions;

public class InsufficientPermissionException extends Exception {

	private static final long serialVersionUID = -886052370172091246L;
	
	public InsufficientPermissionException() {
		super("Player does not have enough permissions!");
	}

}
