// Stand-in for Bukkit's Objective: scores by entry, shown in a display slot.
package org.bukkit.scoreboard;

import java.util.*;

public class Objective {
    private final Scoreboard scoreboard;
    private final String name;
    public final Map<String, Integer> scores = new LinkedHashMap<>();
    public DisplaySlot slot;

    Objective(Scoreboard scoreboard, String name) { this.scoreboard = scoreboard; this.name = name; }

    public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }
    public Score getScore(String entry) { return score -> scores.put(entry, score); }
    public void unregister() { scoreboard.objectives.remove(name); }
}
