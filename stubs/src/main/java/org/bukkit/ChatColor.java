// A stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
    /**
     * Only these eight of Bukkit's colours and formats exist in this stub.
     */
    GOLD('6'), AQUA('b'), RED('c'), DARK_RED('4'), DARK_AQUA('3'), GREEN('a'), BOLD('l'), DARK_PURPLE('5');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
