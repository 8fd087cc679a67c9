/*
 * Checked exception declaring no constructor, so its message stays null.
 */
package com.zalvovik.lexucraft.customjoin.exceptions;

public class NotEnoughArgumentsException extends Exception {

	private static final long serialVersionUID = -5770524877056197001L;

}
