package de.prinevex.bingo.utils.eisutils.builder;

import de.prinevex.bingo.utils.eisutils.inventory.ScrollInventoryHolder;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.IChatBaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_21_R5.util.CraftChatMessage;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Any number of items in pages of 45 slots. The last row holds the back arrow (slot 45), the hotbar
 * items (45 + their slot) and the arrows to the previous (52) and next page (53). Pages carry a
 * ScrollInventoryHolder; every click in them is cancelled, only the items' click handlers run.
 */
public class ScrollInventory implements Listener
{
    private static final int PAGE_SIZE = 45;

    private InventoryHolder holder;
    private IChatBaseComponent title;
    private List<ItemStack> items;
    private boolean arrowBack;
    private Hotbar[] hotbars;
    private Consumer<InventoryClickEvent> arrowBackEvent;
    private int page = 1;

    /**
     * Registers the listener that locks the pages; done once on enable.
     */
    public ScrollInventory(Plugin plugin)
    {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    /**
     * The back arrow shows if arrowBack is set and a back event is given; null hotbars are left out.
     */
    public ScrollInventory(InventoryHolder holder, IChatBaseComponent title, List<ItemStack> items, boolean arrowBack, Hotbar... hotbars)
    {
        this.holder = holder;
        this.title = title;
        this.items = items;
        this.arrowBack = arrowBack;
        this.hotbars = hotbars;
    }

    public ScrollInventory setItems(List<ItemStack> items)
    {
        this.items = items;
        return this;
    }

    public ScrollInventory setArrowBackEvent(Consumer<InventoryClickEvent> arrowBackEvent)
    {
        this.arrowBackEvent = arrowBackEvent;
        return this;
    }

    /**
     * Replaces the stored items similar to before, so that turning pages shows the change.
     */
    public void replaceSimple(ItemStack before, ItemStack after)
    {
        items = items.stream().map(item -> item.isSimilar(before) ? after : item).toList();
    }

    public IChatBaseComponent getTitle()
    {
        return title;
    }

    /**
     * The page built last.
     */
    public int getPage()
    {
        return page;
    }

    public Inventory start()
    {
        return getInventory(1).build();
    }

    /**
     * Builds the page (counted from 1) and makes it the current one.
     */
    public InventoryBuilder getInventory(int page)
    {
        this.page = page;
        InventoryBuilder builder = new InventoryBuilder(new ScrollInventoryHolder<>(holder, this), 54, CraftChatMessage.fromComponent(title));

        for(int i = 0; i < PAGE_SIZE && (page - 1) * PAGE_SIZE + i < items.size(); i++)
            builder.setItem(i, items.get((page - 1) * PAGE_SIZE + i));
        for(Hotbar hotbar : hotbars)
            if(hotbar != null)
                builder.setItem(PAGE_SIZE + hotbar.slot(), hotbar.item());

        if(arrowBack && arrowBackEvent != null)
            builder.setItem(45, arrow(IChatBaseComponent.a("gui.back", "Back"), arrowBackEvent));
        if(page > 1)
            builder.setItem(52, arrow(IChatBaseComponent.a("options.previous", "Previous"), event -> getInventory(page - 1).openAsNMS(event.getWhoClicked(), title)));
        if(page * PAGE_SIZE < items.size())
            builder.setItem(53, arrow(IChatBaseComponent.a("options.next", "Next"), event -> getInventory(page + 1).openAsNMS(event.getWhoClicked(), title)));
        return builder;
    }

    private static ItemStack arrow(IChatBaseComponent name, Consumer<InventoryClickEvent> handler)
    {
        return new ItemBuilder(Material.ARROW).setName(name).setClickHandler(handler).build();
    }

    @EventHandler
    public void onClick(InventoryClickEvent event)
    {
        if(event.getInventory().getHolder() instanceof ScrollInventoryHolder)
            event.setCancelled(true);
    }

    /**
     * An item in the last row; slot counts from its first slot.
     */
    public record Hotbar(int slot, ItemStack item)
    {
    }
}
