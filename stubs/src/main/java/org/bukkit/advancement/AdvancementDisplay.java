// Stand-in for Bukkit's AdvancementDisplay; CraftAdvancementDisplay implements it.
package org.bukkit.advancement;

public interface AdvancementDisplay {
    String getTitle();
    String getDescription();
}
