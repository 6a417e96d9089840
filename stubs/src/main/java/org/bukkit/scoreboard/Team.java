// Stand-in for Bukkit's Team: a colour and the entries (player names) it holds.
package org.bukkit.scoreboard;

import java.util.*;
import org.bukkit.ChatColor;

public class Team {
    private ChatColor color = ChatColor.RESET;
    private final Set<String> entries = new LinkedHashSet<>();

    public ChatColor getColor() { return color; }
    public void setColor(ChatColor color) { this.color = color; }
    public Set<String> getEntries() { return new LinkedHashSet<>(entries); }
    public void addEntry(String entry) { entries.add(entry); }
    public boolean removeEntry(String entry) { return entries.remove(entry); }
}
