// Stand-in for Bukkit's EntityType: the types the plug-ins name, and a few more; (false) = not alive.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, VILLAGER, ZOMBIE, SKELETON, CREEPER, SPIDER, BLAZE, COW, ENDER_DRAGON,
    ITEM(false);

    private final boolean alive;

    EntityType() { this(true); }
    EntityType(boolean alive) { this.alive = alive; }
    public boolean isAlive() { return alive; }
}
