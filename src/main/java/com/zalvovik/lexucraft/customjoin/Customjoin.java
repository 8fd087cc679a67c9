/*
 * Main Bukkit plugin class that wires the other parts together and exposes them through a static
 * instance. Bukkit calls onLoad first, which stores the instance, the server's plugin manager and
 * a new ConfigurationManager. onEnable then reads that manager's isFailed flag and either builds
 * Message, the customjoin command executor and the join and quit listeners, or disables the
 * plugin. Subcommands reach the config, the Message helper and the plugin manager through
 * getInstance(), so they rely on onLoad and a successful onEnable having run first.
 */
package com.zalvovik.lexucraft.customjoin;

import com.zalvovik.lexucraft.customjoin.handlers.CommandHandler;
import com.zalvovik.lexucraft.customjoin.listeners.JoinListener;
import com.zalvovik.lexucraft.customjoin.listeners.QuitListener;
import com.zalvovik.lexucraft.customjoin.managers.ConfigurationManager;
import com.zalvovik.lexucraft.customjoin.utils.Message;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Customjoin extends JavaPlugin {
    /**
     * Set in onLoad and null until then.
     */
    public static Customjoin instance;

    private PluginManager pluginManager;

    private ConfigurationManager configurationManager;

    private Message message;

    /**
     * Both listeners are built when the object is constructed, before onLoad runs, but are only
     * registered in onEnable.
     */
    private JoinListener jl = new JoinListener(this);
    private QuitListener ql = new QuitListener(this);

    @Override
    public void onLoad() {
        setInstance(this);
        setPluginManager(getServer().getPluginManager());
        setConfiguration(new ConfigurationManager());
    }

    @Override
    public void onEnable() {
        // Message, the command executor and the listeners are set up only when the configuration
        // did not fail; otherwise getMessage() stays null and the plugin is disabled.
        if(!getConfiguration().isFailed()) {
            setMessage(new Message());
            setCommands();

            //Listeners
            getPluginManager().registerEvents(jl, this);
            getPluginManager().registerEvents(ql, this);

            getMessage().debug("Everything has been enabled!");
        } else {
            getInstance().getPluginManager().disablePlugin(getInstance());
            getLogger().info(getDescription().getName() + " has been disabled!");
        }
    }

    @Override
    public void onDisable() {
    }

    public static Customjoin getInstance() {
        return instance;
    }

    private void setInstance(Customjoin plugin) {
        instance = plugin;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    private void setPluginManager(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    public ConfigurationManager getConfiguration() {
        return configurationManager;
    }

    private void setConfiguration(ConfigurationManager configurationManager) {
        this.configurationManager = configurationManager;
    }

    public Message getMessage() {
        return message;
    }

    private void setMessage(Message message) {
        this.message = message;
    }

    public void setCommands(){
        // Bukkit returns null here if plugin.yml declares no command named customjoin.
        this.getCommand("customjoin").setExecutor(new CommandHandler(this));
    }
}
