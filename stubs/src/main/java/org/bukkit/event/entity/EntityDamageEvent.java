// Stand-in for Bukkit's EntityDamageEvent.
package org.bukkit.event.entity;

import org.bukkit.damage.DamageSource;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
    public enum DamageCause { CONTACT, ENTITY_ATTACK, PROJECTILE, FALL, FIRE, LAVA, DROWNING, VOID, STARVATION, CUSTOM }

    private final DamageCause cause;
    private final DamageSource source;
    private double damage;

    public EntityDamageEvent(Entity entity, DamageCause cause, DamageSource source, double damage) {
        super(entity); this.cause = cause; this.source = source; this.damage = damage;
    }
    public DamageCause getCause() { return cause; }
    public DamageSource getDamageSource() { return source; }
    public double getDamage() { return damage; }
    public void setDamage(double damage) { this.damage = damage; }
}
