/*
 * Checked exception whose fixed message asks for a config backup and regeneration;
 * ConfigurationManager.load throws it when the stored version does not match.
 */
package com.zalvovik.lexucraft.customjoin.exceptions;

public class OutdatedConfigException extends Exception {

	private static final long serialVersionUID = -1912287243120224750L;
	
	public OutdatedConfigException() {
		super("The configuration file is outdated, please get an admin to backup your old config and generate a new one!");
	}
}
