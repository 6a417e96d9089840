package de.prinevex.bingo.listener;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityDeathEvent;

/**
 * Collects the entity types a player kills. Player deaths come through here too, so a kill in
 * PVP collects the player entity.
 */
public class CollectEntityListener implements CollectListener<EntityType>
{
    @EventHandler
    public void onDeath(EntityDeathEvent e)
    {
        // getKiller is only set when a player dealt the killing blow.
        if (e.getEntity().getKiller() != null)
            collect(e.getEntity().getType(), e.getEntity().getKiller());
    }
}
