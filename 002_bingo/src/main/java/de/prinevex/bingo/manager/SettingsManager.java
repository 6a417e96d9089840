package de.prinevex.bingo.manager;

import de.prinevex.bingo.bingo.settings.BingoSetting;
import de.prinevex.bingo.utils.eisutils.builder.InventoryBuilder;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/**
 * Builds the settings menu: each setting's icon at its slot.
 */
public final class SettingsManager
{
    public static InventoryBuilder getSettingsInventory()
    {
        InventoryBuilder builder = new InventoryBuilder(new SettingsHolder(), 54, "Settings");
        for(BingoSetting<?> setting : BingoSetting.values())
            if(setting.getSlot() >= 0)
                builder.setItem(setting.getSlot(), setting.getIcon().build());
        return builder.normal();
    }

    /**
     * Marks the settings menu, so its viewers can be found.
     */
    public record SettingsHolder() implements InventoryHolder
    {
        @Override
        public Inventory getInventory()
        {
            return null;
        }
    }
}
