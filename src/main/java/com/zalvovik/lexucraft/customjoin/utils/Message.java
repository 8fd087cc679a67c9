package com.zalvovik.lexucraft.customjoin.utils;

import com.zalvovik.lexucraft.customjoin.Customjoin;

import java.util.logging.Level;

public class Message {

    /**
     * Logs a message in the console
     */
    public void log(String message) {
        Customjoin.getInstance().getLogger().info(message);
    }

    /**
     * Logs a message in the console
     */
    public void log(Level level, String message) {
        Customjoin.getInstance().getLogger().log(level, message);
    }

    /**
     * Logs a debug message in the console if enabled in the configuration
     */
    public void debug(String message) {
        if (Customjoin.getInstance().getConfiguration().getDebug()) {
            log("[DEBUG]: " + message);
        }
    }

    /**
     * Logs a debug message in the console if enabled in the configuration
     */
    public void debug(Level level, String message) {
        if (Customjoin.getInstance().getConfiguration().getDebug()) {
            log(level, "[DEBUG]: " + message);
        }
    }

    /**
     * Returns a String with & replaced by the color code character
     */
    public String parseColor(String string) {
        // replaceAll takes a regex, but neither "&" nor "§" is special there, so every "&" becomes
        // "§", including any meant as plain text.
        return string.replaceAll("&", "§");
    }

    /**
     * Returns the join syntax with colors and player placeholders applied
     */
    public String parseJoinSyn(String jSyn, String player, String displayName) {
        jSyn = parseColor(jSyn);

        // Colors are parsed before placeholders so that "&" inside a player or display name stays
        // literal. Each replace is literal and covers all occurrences; a null name throws.
        jSyn = jSyn.replace("(PLAYER)", player);

        jSyn = jSyn.replace("(DISPLAY)", displayName);

        return jSyn;
    }

    /**
     * Returns the quit syntax with colors and player placeholders applied
     */
    public String parseQuitSyn(String qSyn, String player, String displayName) {
        qSyn = parseColor(qSyn);

        // Same order as the join syntax: colors first, then names, so names never gain color
        // codes.
        qSyn = qSyn.replace("(PLAYER)", player);

        qSyn = qSyn.replace("(DISPLAY)", displayName);

        return qSyn;
    }

    /**
     * Formats the message so that it is unique to the plugin
     */
    public String formatMessage(String message) {
        // The trailing "§a" makes the message text green unless it sets its own color; errors use
        // "§c" instead.
        return "§b[§2Cj§b]§a " + message;
    }

    /**
     * Formats a error message so that it is unique to the plugin
     */
    public String formatError(String error) {
        return "§b[§4Cj§b]§c " + error;
    }

    /**
     * Returns a nopermission error message
     */
    public String noPerm() {
        return formatError("You dont have access to this command!");
    }
    /**
     * Returns a notenoughARGSerror message
     */
    public String notEnoughArgs() {
        return formatError("Please provided more arguments!");
    }

    /**
     * Returns a ingameonlyerror message
     */
    public String ingameOnly() {
        return formatError("Only ingame players can use this command!");
    }

    /**
     * Returns a tomanyargserror message
     */
    public String tooManyArgs() {
        return formatError("Too many arguments have been provided!");
    }

    /**
     * Returns a string representing an array of args
     */
    public String argsToString(String[] args) {
        String returnString = "";

        // An empty array gives ""; {"a", "b"} gives "a b" with no leading or trailing space.
        for (int count = 0; count < args.length; count++) {
            if (count == 0) {
               returnString =args[count];
            } else {
               returnString = returnString + " " + args[count];
            }
        }

        return returnString;
    }
}
