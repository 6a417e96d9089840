package de.prinevex.bingo.utils.eisutils.config;

import de.prinevex.bingo.Main;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Data stored on an item under string keys, in the item's persistent data. T is the type of the
 * values read; they are stored as strings.
 */
public class ItemConfiguration<T>
{
    private final ItemStack item;

    public ItemConfiguration(ItemStack item)
    {
        this.item = item;
    }

    private static NamespacedKey key(String key)
    {
        return new NamespacedKey(Main.plugin, key);
    }

    public boolean hasData(String key)
    {
        return item.hasItemMeta() && item.getItemMeta().getPersistentDataContainer().has(key(key), PersistentDataType.STRING);
    }

    @SuppressWarnings("unchecked")
    public T getData(String key)
    {
        return (T) item.getItemMeta().getPersistentDataContainer().get(key(key), PersistentDataType.STRING);
    }

    /**
     * Stores the value on the item itself and returns the item.
     */
    public ItemStack setData(String key, T value)
    {
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(key(key), PersistentDataType.STRING, String.valueOf(value));
        item.setItemMeta(meta);
        return item;
    }
}
