package de.prinevex.bingo.utils.eisutils.listeners;

import de.prinevex.bingo.utils.eisutils.builder.InventoryBuilder;
import de.prinevex.bingo.utils.eisutils.builder.ItemBuilder;
import de.prinevex.bingo.utils.eisutils.config.ItemConfiguration;

import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Cancels every click in a plain menu and runs the click handler of the clicked item.
 */
public class InventoryClickListener implements Listener
{
    @EventHandler
    public void onClick(InventoryClickEvent event)
    {
        if(InventoryBuilder.menus.contains(event.getInventory()))
            event.setCancelled(true);

        if(event.getCurrentItem() == null || !new ItemConfiguration<String>(event.getCurrentItem()).hasData("id"))
            return;

        // Items carrying another kind of id, such as the lobby items, have no handler.
        Consumer<InventoryClickEvent> handler = ItemBuilder.clickHandlers.get(new ItemConfiguration<String>(event.getCurrentItem()).getData("id"));
        if(handler != null)
            handler.accept(event);
    }
}
