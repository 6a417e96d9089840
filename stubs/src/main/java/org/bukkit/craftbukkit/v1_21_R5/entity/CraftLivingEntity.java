// Stand-in for CraftBukkit's CraftLivingEntity.
package org.bukkit.craftbukkit.v1_21_R5.entity;

import org.bukkit.Location;
import org.bukkit.entity.*;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    private double health = 20;
    private boolean ai = true;
    public Player killer;

    public CraftLivingEntity(Location location, EntityType type) { super(location, type); }

    public double getHealth() { return health; }
    /**
     * Any value is stored, unlike Bukkit, which rejects health below zero or above the maximum.
     */
    public void setHealth(double health) { this.health = health; }
    public boolean isAI() { return ai; }
    public void setAI(boolean ai) { this.ai = ai; }
    public Player getKiller() { return killer; }
}
