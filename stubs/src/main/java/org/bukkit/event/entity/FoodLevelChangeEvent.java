// Stand-in for Bukkit's FoodLevelChangeEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;

public class FoodLevelChangeEvent extends EntityEvent implements Cancellable {
    private int level;

    public FoodLevelChangeEvent(HumanEntity entity, int level) { super(entity); this.level = level; }
    @Override public HumanEntity getEntity() { return (HumanEntity) entity; }
    /**
     * Stored only; this stub has no getFoodLevel to read it back.
     */
    public void setFoodLevel(int level) { this.level = level; }
}
