package de.prinevex.bingo.utils.eisutils.builder;

import de.prinevex.bingo.utils.eisutils.config.ItemConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.network.chat.IChatBaseComponent;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_21_R5.util.CraftChatMessage;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds item stacks with component names and lore. An item with a click handler carries its
 * handler's id as "id" data; InventoryClickListener runs the handler when the item is clicked.
 */
public class ItemBuilder
{
    /**
     * Click handlers by id, kept for the plugin's lifetime.
     */
    public static final Map<String, Consumer<InventoryClickEvent>> clickHandlers = new HashMap<>();

    private final ItemStack item;
    private final ItemMeta meta;
    private String clickId;

    public ItemBuilder(Material material)
    {
        this(new ItemStack(material));
    }

    /**
     * Works on a copy, so the stack passed in stays as it is.
     */
    public ItemBuilder(ItemStack item)
    {
        this.item = item.clone();
        meta = this.item.getItemMeta();
    }

    public static List<IChatBaseComponent> getLore(ItemStack item)
    {
        List<String> lore = item.getItemMeta().getLore();
        return new ArrayList<>(lore == null ? List.of() : lore.stream().map(CraftChatMessage::fromStringOrEmpty).toList());
    }

    /**
     * A copy of the item with the given lore.
     */
    public static ItemStack setLore(ItemStack item, List<IChatBaseComponent> lore)
    {
        return new ItemBuilder(item).setLore(lore.toArray(IChatBaseComponent[]::new)).build();
    }

    public ItemBuilder setName(IChatBaseComponent name)
    {
        return setName(CraftChatMessage.fromComponent(name));
    }

    public ItemBuilder setName(String name)
    {
        meta.setDisplayName(name);
        return this;
    }

    public ItemBuilder setLore(IChatBaseComponent... lore)
    {
        meta.setLore(null);
        return addLore(lore);
    }

    public ItemBuilder addLore(IChatBaseComponent... lore)
    {
        List<String> lines = meta.hasLore() ? meta.getLore() : new ArrayList<>();
        Arrays.stream(lore).map(CraftChatMessage::fromComponent).forEach(lines::add);
        meta.setLore(lines);
        return this;
    }

    public ItemBuilder setEnchantmentGlint(boolean glint)
    {
        meta.setEnchantmentGlintOverride(glint);
        return this;
    }

    public ItemBuilder clearAttributes()
    {
        meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
        return this;
    }

    public ItemBuilder hideToolTip()
    {
        meta.setHideTooltip(true);
        return this;
    }

    public ItemBuilder setClickHandler(Consumer<InventoryClickEvent> handler)
    {
        clickId = UUID.randomUUID().toString();
        clickHandlers.put(clickId, handler);
        return this;
    }

    /**
     * A click handler that is also handed the scroll inventory the item belongs to.
     */
    public ItemBuilder setScrollClickHandler(BiConsumer<InventoryClickEvent, ScrollInventory> handler, ScrollInventory scrollInventory)
    {
        return setClickHandler(event -> handler.accept(event, scrollInventory));
    }

    public ItemStack build()
    {
        item.setItemMeta(meta);
        return clickId == null ? item : new ItemConfiguration<String>(item).setData("id", clickId);
    }
}
