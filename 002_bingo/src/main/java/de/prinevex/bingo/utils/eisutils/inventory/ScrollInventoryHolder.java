package de.prinevex.bingo.utils.eisutils.inventory;

import de.prinevex.bingo.utils.eisutils.builder.ScrollInventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * The holder of a scroll inventory's page: the holder the scroll inventory was made with, and the
 * scroll inventory.
 */
public record ScrollInventoryHolder<T extends InventoryHolder>(T holder, ScrollInventory scrollInventory) implements InventoryHolder
{
    @Override
    public Inventory getInventory()
    {
        return null;
    }
}
