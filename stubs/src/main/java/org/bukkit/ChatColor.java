// Stand-in for the Paper API (org.bukkit.ChatColor): only the colour that the plug-in uses.
package org.bukkit;

public enum ChatColor {
    GRAY('7');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
