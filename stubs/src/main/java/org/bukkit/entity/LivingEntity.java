// Stand-in for Bukkit's LivingEntity; CraftLivingEntity implements it.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
    double getHealth();
    void setHealth(double health);
    boolean isAI();
    void setAI(boolean ai);
    Player getKiller();
}
