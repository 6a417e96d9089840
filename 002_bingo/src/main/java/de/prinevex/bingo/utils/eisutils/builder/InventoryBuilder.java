package de.prinevex.bingo.utils.eisutils.builder;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.minecraft.network.chat.IChatBaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Fills an inventory and opens it.
 */
public class InventoryBuilder
{
    /**
     * The inventories finished with normal(): InventoryClickListener cancels every click in them.
     */
    public static final Set<Inventory> menus = Collections.newSetFromMap(new WeakHashMap<>());

    private final Inventory inventory;

    public InventoryBuilder(Inventory inventory)
    {
        this.inventory = inventory;
    }

    public InventoryBuilder(int size, String title)
    {
        this(null, size, title);
    }

    public InventoryBuilder(InventoryHolder holder, int size, String title)
    {
        this(Bukkit.createInventory(holder, size, title));
    }

    public InventoryBuilder(InventoryHolder holder, InventoryType type, String title)
    {
        this(Bukkit.createInventory(holder, type, title));
    }

    public InventoryBuilder setItem(int slot, ItemStack item)
    {
        inventory.setItem(slot, item);
        return this;
    }

    public InventoryBuilder addItems(Collection<ItemStack> items)
    {
        inventory.addItem(items.toArray(ItemStack[]::new));
        return this;
    }

    /**
     * An arrow with the handler in the first slot of the last row.
     */
    public InventoryBuilder setArrowLeft(IChatBaseComponent name, Consumer<InventoryClickEvent> handler)
    {
        return setItem(inventory.getSize() - 9, new ItemBuilder(Material.ARROW).setName(name).setClickHandler(handler).build());
    }

    /**
     * Makes the inventory a plain menu: nothing can be taken out or put in.
     */
    public InventoryBuilder normal()
    {
        menus.add(inventory);
        return this;
    }

    public Inventory build()
    {
        return inventory;
    }

    public void open(HumanEntity player)
    {
        player.openInventory(inventory);
    }

    /**
     * Opens the inventory itself, so a shared one such as a backpack stays shared; the stand-in
     * shows the inventory's own title.
     */
    public void openAsNMS(HumanEntity player, IChatBaseComponent title)
    {
        player.openInventory(inventory);
    }
}
