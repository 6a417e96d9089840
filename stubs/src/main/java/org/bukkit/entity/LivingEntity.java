// Stand-in for Bukkit's LivingEntity; CraftLivingEntity implements it.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
    double getHealth();
    void setHealth(double health);
    void damage(double amount);
    boolean isAI();
    void setAI(boolean ai);
    Player getKiller();
}
