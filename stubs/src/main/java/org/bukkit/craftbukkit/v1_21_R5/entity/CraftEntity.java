// Stand-in for CraftBukkit's CraftEntity: an entity in a world's list, with a small id.
package org.bukkit.craftbukkit.v1_21_R5.entity;

import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.*;

public class CraftEntity implements Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    protected UUID uuid = UUID.randomUUID();
    private final EntityType type;
    protected Location location;
    private String customName;
    private boolean customNameVisible, invulnerable, dead;

    public CraftEntity(Location location, EntityType type) { this.location = location.clone(); this.type = type; }

    public int getEntityId() { return id; }
    public UUID getUniqueId() { return uuid; }
    public EntityType getType() { return type; }
    /**
     * Without a custom name this gives the EntityType constant, such as PIG, while the server
     * gives the entity's display name.
     */
    public String getName() { return customName != null ? customName : type.name(); }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    /**
     * Always succeeds and fires no teleport event, unlike the server.
     */
    public boolean teleport(Location to) { moveTo(to); return true; }
    public void moveTo(Location to) {
        if (to.getWorld() != getWorld()) {
            getWorld().entities.remove(this);
            to.getWorld().entities.add(this);
        }
        location = to.clone();
    }
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> list = new ArrayList<>(getWorld().getNearbyEntities(location, x, y, z));
        list.remove(this);
        return list;
    }
    public void remove() { dead = true; getWorld().entities.remove(this); }
    public boolean isDead() { return dead; }
    public boolean isValid() { return !dead; }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    @Override public String toString() { return "#" + id + " " + type + " " + getName(); }
}
