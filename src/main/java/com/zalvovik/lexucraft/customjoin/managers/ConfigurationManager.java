/*
 * Creates config.yml with defaults on first run, then reloads it and checks its ConfigVersion
 * against the version this code expects. On a match, the debug flag and the four join/quit message
 * and prefix strings are cached in fields; on a mismatch, the constructor marks the manager failed
 * and leaves those fields at their initial values. load can be called again to re-read the file,
 * and save writes the plugin's in-memory configuration back.
 */
package com.zalvovik.lexucraft.customjoin.managers;

import com.zalvovik.lexucraft.customjoin.Customjoin;
import com.zalvovik.lexucraft.customjoin.exceptions.OutdatedConfigException;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigurationManager {
	private FileConfiguration config;
	
	/**
	 * Version this code expects; load rejects a file whose ConfigVersion differs or is absent
	 * (read as 0).
	 */
	private int pluginConfigVersion = 1;
	private int usedConfigVersion = 0;
	
	private boolean debug = false;
	private boolean failed = false;
	
	private String jSyn = null;
	private String qSyn = null;
	private String jpSyn = null;
	private String qpSyn = null;
	
	
	public ConfigurationManager() {
		File file = new File(Customjoin.getInstance().getDataFolder() + File.separator + "config.yml");
		// Only a missing file gets the header and defaults; copyDefaults plus saveConfig writes
		// them to disk so load below reads a complete file.
		if(!file.exists()) {
			Customjoin.getInstance().getConfig().options().header("====================================================== #\n                 Plugin by: ExampleDev                  #\n      (PLAYER) is replace with the players name.       #\n  (DISPLAY) is replace with the players displayname.   #\n====================================================== #");
			Customjoin.getInstance().getConfig().addDefault("Debug", false);
			Customjoin.getInstance().getConfig().addDefault("ConfigVersion", pluginConfigVersion);
			Customjoin.getInstance().getConfig().addDefault("Messages.JoinMessage", "&a+ &6(PLAYER) &ejoined the game.");
			Customjoin.getInstance().getConfig().addDefault("Messages.QuitMessage", "&c- &6(PLAYER) &eleft the game.");
			Customjoin.getInstance().getConfig().addDefault("Messages.JoinPrefix", "&2[Customjoin]&r");
			Customjoin.getInstance().getConfig().addDefault("Messages.QuitPrefix", "&4[Customjoin]&r");
			Customjoin.getInstance().getConfig().options().copyDefaults(true);
			Customjoin.getInstance().saveConfig();
		} else {
			// The config field is set only on this branch, so getConfig returns null after a
			// first-run creation.
			setConfig(Customjoin.getInstance().getConfig());
			getConfig().getDefaults();
		}
		try {
			load();
		} catch (OutdatedConfigException e) {
			setFailed(true);
			e.printStackTrace();
		}
	}
	
	public void load() throws OutdatedConfigException {
		// Re-reads the file from disk so later edits are picked up; the version check runs before
		// any field is updated, so a mismatch keeps the earlier values.
		Customjoin.getInstance().reloadConfig();
		setUsedConfigVersion(Customjoin.getInstance().getConfig().getInt("ConfigVersion", 0));
		if(getUsedConfigVersion() != getPluginConfigVersion()) {
			throw new OutdatedConfigException();
		}
		setDebug(Customjoin.getInstance().getConfig().getBoolean("Debug", false));
		// The second argument is the fallback for an absent key and matches the default written on
		// first run.
		setJSyn(Customjoin.getInstance().getConfig().getString("Messages.JoinMessage", "&a+ &6(PLAYER) &ejoined the game."));
		setQSyn(Customjoin.getInstance().getConfig().getString("Messages.QuitMessage", "&c- &6(PLAYER) &eleft the game."));
		setJPSyn(Customjoin.getInstance().getConfig().getString("Messages.JoinPrefix", "&2[Customjoin]&r"));
		setQPSyn(Customjoin.getInstance().getConfig().getString("Messages.QuitPrefix", "&4[Customjoin]&r"));
	}
	
	public void save() {
		Customjoin.getInstance().saveConfig();
	}
	
	public FileConfiguration getConfig() {
		return config;
	}
	
	private void setConfig(FileConfiguration config) {
		this.config = config;
	}
	
	public boolean getDebug() {
		return debug;
	}

	private void setDebug(boolean debug) {
		this.debug = debug;
	}
	
	public String getJSyn() {
		return jSyn;
	}
	
	private void setJSyn(String jSyn) {
		this.jSyn = jSyn;
	}
	
	public String getQSyn() {
		return qSyn;
	}
	
	private void setQSyn(String qSyn) {
		this.qSyn = qSyn;
	}
	
	public String getJPSyn() {
		return jpSyn;
	}
	
	private void setJPSyn(String jpSyn) {
		this.jpSyn = jpSyn;
	}
	
	public String getQPSyn() {
		return qpSyn;
	}
	
	private void setQPSyn(String qpSyn) {
		this.qpSyn = qpSyn;
	}

	public int getPluginConfigVersion() {
		return pluginConfigVersion;
	}

	public int getUsedConfigVersion() {
		return usedConfigVersion;
	}

	private void setUsedConfigVersion(int usedConfigVersion) {
		this.usedConfigVersion = usedConfigVersion;
	}
	
	public boolean isFailed() {
		return failed;
	}

	private void setFailed(boolean failed) {
		this.failed = failed;
	}
}
