// Stand-in for Bukkit's DamageSource: who caused the damage.
package org.bukkit.damage;

import org.bukkit.entity.Entity;

public record DamageSource(Entity causingEntity) {
    public Entity getCausingEntity() { return causingEntity; }
}
