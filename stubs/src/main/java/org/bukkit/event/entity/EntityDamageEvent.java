// Stand-in for Bukkit's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.damage.DamageSource;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
    public enum DamageCause { ENTITY_ATTACK, FALL }

    private final DamageSource source;
    private double damage;

    /**
     * The cause is dropped and there is no getCause, unlike Bukkit.
     */
    public EntityDamageEvent(Entity entity, DamageCause cause, DamageSource source, double damage) {
        super(entity); this.source = source; this.damage = damage;
    }
    public DamageSource getDamageSource() { return source; }
    public double getDamage() { return damage; }
}
