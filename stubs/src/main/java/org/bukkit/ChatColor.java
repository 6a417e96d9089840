// Stand-in for Bukkit's ChatColor: the legacy § colour codes.
package org.bukkit;

public enum ChatColor {
    /**
     * BLACK, DARK_AQUA, WHITE, ITALIC and other Bukkit codes are absent here.
     */
    DARK_BLUE('1'), DARK_GREEN('2'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
    DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'),
    BOLD('l'), RESET('r');

    private final char code;

    ChatColor(char code) { this.code = code; }
    public char getChar() { return code; }
    @Override public String toString() { return "\u00A7" + code; }
    public static String stripColor(String s) { return s == null ? null : s.replaceAll("(?i)\u00A7[0-9A-FK-ORX]", ""); }
}
