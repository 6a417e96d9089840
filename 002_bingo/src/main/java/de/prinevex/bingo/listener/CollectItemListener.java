package de.prinevex.bingo.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Collects the items a player gets: picked up from the ground, or taken out of another inventory
 * (a chest, a furnace, a crafting result).
 */
public class CollectItemListener implements CollectListener<ItemStack>
{
    @EventHandler
    public void onPickup(EntityPickupItemEvent e)
    {
        // Mobs pick up items too; only players collect.
        if (e.getEntity() instanceof Player player)
            collect(e.getItem().getItemStack(), player);
    }

    /**
     * Runs last and skips cancelled clicks, so the board icons and the menu items, whose clicks
     * are cancelled, never count. Clicks inside the player's own inventory move what they have
     * already got.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onClick(InventoryClickEvent e)
    {
        if (e.getClickedInventory() == null || e.getClickedInventory().equals(e.getWhoClicked().getInventory()))
            return;

        collect(e.getCurrentItem(), (Player) e.getWhoClicked());
    }
}
