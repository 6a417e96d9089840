// Stand-in for Bukkit's Scoreboard: its teams and objectives in memory.
package org.bukkit.scoreboard;

import java.util.*;

public class Scoreboard {
    private final Map<String, Team> teams = new LinkedHashMap<>();
    final Map<String, Objective> objectives = new LinkedHashMap<>();

    public Team getTeam(String name) { return teams.get(name); }
    public Team registerNewTeam(String name) { Team t = new Team(); teams.put(name, t); return t; }
    public Objective getObjective(String name) { return objectives.get(name); }
    public Objective registerNewObjective(String name, String criteria, String displayName) {
        Objective o = new Objective(this, name);
        objectives.put(name, o);
        return o;
    }
}
