// Stand-in for Bukkit's Entity; CraftEntity implements it.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.*;

public interface Entity {
    int getEntityId();
    UUID getUniqueId();
    EntityType getType();
    String getName();
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
    List<Entity> getNearbyEntities(double x, double y, double z);
    void remove();
    boolean isDead();
    boolean isValid();
    String getCustomName();
    void setCustomName(String name);
    boolean isCustomNameVisible();
    void setCustomNameVisible(boolean visible);
    boolean isInvulnerable();
    void setInvulnerable(boolean invulnerable);
}
