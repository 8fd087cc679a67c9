// Stand-in for the Bukkit API: only the colours that the plug-in uses.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4'), RED('c'), AQUA('b'), GREEN('a');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
