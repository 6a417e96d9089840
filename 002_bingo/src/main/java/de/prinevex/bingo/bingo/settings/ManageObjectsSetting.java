package de.prinevex.bingo.bingo.settings;

import de.prinevex.bingo.bingo.BingoObject;
import de.prinevex.bingo.manager.SettingsManager;
import de.prinevex.bingo.utils.BingoDifficulty;
import de.prinevex.bingo.utils.eisutils.builder.InventoryBuilder;
import de.prinevex.bingo.utils.eisutils.builder.ItemBuilder;
import de.prinevex.bingo.utils.eisutils.builder.ScrollInventory;
import de.prinevex.bingo.utils.eisutils.inventory.ScrollInventoryHolder;
import de.prinevex.bingo.utils.lang.Translation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;

import org.apache.commons.lang3.tuple.Triple;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.advancement.Advancement;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.ServerOperator;
import org.jetbrains.annotations.NotNull;

/**
 * A setting that provides an interface for managing different types of bingo objects. It allows
 * players to view and configure their difficulty.
 */
public final class ManageObjectsSetting extends BingoSetting<Void>
{
    ManageObjectsSetting()
    {
    }

    /**
     * A record to hold the state for the object management inventory.
     *
     * @param clazz The class of bingo objects being managed.
     * @param <T>   The base type of the bingo objects.
     */
    public record ManageObjectsHolder<T>(Class<? extends BingoObject<T>> clazz) implements InventoryHolder
    {
        /**
         * Returns {@code null} as the Bukkit inventory is not used here.
         *
         * @return {@code null}.
         */
        @Override
        public @NotNull Inventory getInventory()
        {
            // This holder only tags a scroll menu with the object type it manages. The mirroring
            // filter in getInventory matches on clazz and never asks the holder for an inventory.
            return null;
        }
    }

    /**
     * Creates an inventory for selecting the type of bingo object to manage.
     *
     * @return An InventoryBuilder for selecting the object type.
     */
    private static InventoryBuilder selectType()
    {
        // These five fixed slots are paired by index with getClasses(). Fewer than five classes
        // throws at classes[i], and any class past the fifth gets no button.
        int[] slots = {12, 14, 20, 22, 24};

        Class<? extends BingoObject<?>>[] classes = BingoObject.getClasses();
        InventoryBuilder builder = new InventoryBuilder(36, "Settings >> Select Type");

        for(int i = 0; i < slots.length; i++)
        {
            Class<? extends BingoObject<?>> c = classes[i];
            // The entry count is read when this menu is built and is not refreshed while it stays
            // open.
            builder.setItem(slots[i],
                    new ItemBuilder(BingoObject.getIcon(c)).setName(BingoObject.getName(c).a(EnumChatFormat.j)).setLore(
                                    IChatBaseComponent.b("> ").a(EnumChatFormat.h).b(
                                            IChatBaseComponent.a("options.entries", BingoObject.getBingoObjects(cast(c)).size() + " Entries",
                                                    BingoObject.getBingoObjects(cast(c)).size())).a(EnumChatFormat.h))
                            .setClickHandler(event -> {
                                // A fresh ScrollInventory is built on every click, so its icons
                                // reflect the current difficulties.
                                ScrollInventory inventory = getInventory(cast(c));
                                inventory.getInventory(1).openAsNMS(event.getWhoClicked(), inventory.getTitle());
                                ((Player) event.getWhoClicked()).playSound(event.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100f, 1f);
                            }).build());
        }

        // The left arrow returns to the main settings menu.
        return builder.setArrowLeft(IChatBaseComponent.a("options.previous", "Previous"),
                        event -> SettingsManager.getSettingsInventory().open(event.getWhoClicked())).normal();
    }

    /**
     * Casts an unchecked generic class type.
     *
     * @param c   The class to cast.
     * @param <T> The target generic type.
     * @return The casted class.
     */
    @SuppressWarnings("unchecked")
    private static <T> Class<T> cast(Class<?> c)
    {
        // Unchecked cast that only adjusts the generic type so getBingoObjects and getInventory
        // accept classes from getClasses(). Nothing is checked at runtime.
        return (Class<T>) c;
    }

    /**
     * Creates the main inventory for managing objects of a specific type.
     *
     * @param clazz The class of bingo objects to manage.
     * @param <T>   The base type of the bingo objects.
     * @return A ScrollInventory for managing the objects.
     */
    public static <T> ScrollInventory getInventory(Class<? extends BingoObject<T>> clazz)
    {
        // The enchantment hotbar button is added only for BingoItem, and null is passed for every
        // other type. Clicks on the book are cancelled so it cannot be taken out.
        ScrollInventory scrollInventory = new ScrollInventory(new ManageObjectsHolder<>(clazz),
                Translation.SETTINGS.f().b(IChatBaseComponent.b(" >> ").b(BingoObject.getName(clazz))), new ArrayList<>(), true,
                new ScrollInventory.Hotbar(1, new ItemBuilder(Material.BOOK).setName(
                                IChatBaseComponent.a("options.colorExplanation", "Color Explanation").a(EnumChatFormat.h))
                        .setLore(IChatBaseComponent.a("flat_world_preset.minecraft.overworld", "Overworld").a(EnumChatFormat.p),
                                IChatBaseComponent.a("advancements.nether.root.title", "Nether").a(EnumChatFormat.n),
                                IChatBaseComponent.a("advancements.end.root.title", "The End").a(EnumChatFormat.o)).setClickHandler(
                                event -> event.setCancelled(true)).build()),
                clazz.equals(BingoObject.BingoItem.class)
                        ? new ScrollInventory.Hotbar(3, getSetting(AllowEnchantmentsSetting.class).getIcon().build()) : null);

        scrollInventory.setItems(BingoObject.getBingoObjects(clazz).stream().map(bingoObject -> {
            List<IChatBaseComponent> lore = getLore(bingoObject);
            // modifyLore must run after getLore because it inserts at fixed indices ahead of the
            // difficulty lines.
            modifyLore(bingoObject, lore);

            return new ItemBuilder(bingoObject.asDisplayIcon()).setLore(lore.toArray(new IChatBaseComponent[0]))
                    .setScrollClickHandler((event, clickedScrollInventory) -> {
                        // A left click steps to the next difficulty, and any other click steps to
                        // the previous one.
                        bingoObject.setDifficulty(
                                event.isLeftClick() ? bingoObject.getDifficulty().next(true) : bingoObject.getDifficulty().prev(true));

                        List<IChatBaseComponent> modifiedLore = getLore(bingoObject);
                        modifyLore(bingoObject, modifiedLore);

                        ((Player) event.getWhoClicked()).playSound(event.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100f, 1f);

                        // The clone must be taken before the lore change. The current item is
                        // mutated in place below, and replaceSimple needs the old stack to find
                        // the stored entry.
                        ItemStack before = event.getCurrentItem().clone();

                        ItemStack item = event.getCurrentItem();
                        item.setItemMeta(ItemBuilder.setLore(item, modifiedLore).getItemMeta());

                        // Keeps the ScrollInventory's stored items in step with the shown item, so
                        // changing pages does not bring back the old lore.
                        clickedScrollInventory.replaceSimple(before, item);


                        // The clicker's page number comes from the clicked inventory's holder,
                        // which is expected to be a ScrollInventoryHolder.
                        ScrollInventoryHolder<?> holder = (ScrollInventoryHolder<?>) event.getClickedInventory().getHolder();

                        // Mirror the change to other operators viewing the same page of this object type
                        Bukkit.getOnlinePlayers().stream().filter(player -> !player.equals(event.getWhoClicked()))
                                .filter(ServerOperator::isOp).filter(player ->
                                {
                                    Inventory topInventory = player.getOpenInventory().getTopInventory();


                                    if(topInventory == null)
                                        return false;

                                    InventoryHolder inventoryHolder = topInventory.getHolder();

                                    // Another operator's view is updated only when it shows the
                                    // same page number of a menu for the same object class. Other
                                    // types and pages are left alone.
                                    if(inventoryHolder instanceof ScrollInventoryHolder(InventoryHolder pageHolder, ScrollInventory pageInventory))
                                    {
                                        // The same slot index is written for each matching viewer,
                                        // which works because equal pages of the same list have
                                        // the same layout. The mutated item is passed to all of
                                        // them.
                                        return pageInventory.getPage() == holder.scrollInventory().getPage() &&
                                                pageHolder instanceof ManageObjectsHolder<?> manageObjectsHolder &&
                                                manageObjectsHolder.clazz.equals(clazz);
                                    }

                                    return false;
                                }).forEach(player -> player.getOpenInventory().setItem(event.getSlot(), item));

                    }, scrollInventory).build();
        }).toList());

        // Going back builds a new type selection, so the entry counts are current.
        return scrollInventory.setArrowBackEvent(
                event -> selectType().openAsNMS(event.getWhoClicked(), Translation.SETTINGS.f().b(
                        IChatBaseComponent.b(" >> ").b(IChatBaseComponent.a("options.selectType", "Select Type")))));
    }

    /**
     * Generates the lore for a bingo object, coloring it based on its current difficulty.
     *
     * @param bingoObject The bingo object.
     * @return A list of components for the object's lore.
     */
    private static List<IChatBaseComponent> getLore(BingoObject<?> bingoObject)
    {
        // One line per BingoDifficulty in enum order. Only the object's current difficulty gets
        // its own color, and the extra style flag is set only when that difficulty is DISABLED.
        // The result is wrapped in an ArrayList because modifyLore inserts into it.
        return new ArrayList<>(Arrays.stream(BingoDifficulty.values()).map(bingoDifficulty -> bingoDifficulty.getName().a(style ->
                style.a(bingoObject.getDifficulty() == bingoDifficulty
                                ? EnumChatFormat.a(bingoDifficulty.getColor().getChar())
                                : EnumChatFormat.h)
                        .a(bingoDifficulty == BingoDifficulty.DISABLED && bingoObject.getDifficulty() == bingoDifficulty)
        )).toList());
    }

    /**
     * Modifies the lore of a bingo object, adding extra information if necessary
     * (e.g., for advancements that enable damage).
     *
     * @param bingoObject The bingo object.
     * @param lore        The lore list to be modified.
     */
    private static void modifyLore(BingoObject<?> bingoObject, List<IChatBaseComponent> lore)
    {
        // Exact class match, so subclasses of BingoAdvancement get no extra lines.
        if(bingoObject.getClass().equals(BingoObject.BingoAdvancement.class))
        {
            lore.addFirst(IChatBaseComponent.i());
            // The display icon's own lore goes in front of the blank line, giving [icon lore...,
            // blank, difficulties...].
            lore.addAll(0, ItemBuilder.getLore(bingoObject.asDisplayIcon()));

            // This return also skips the PLAYER check below.
            if(!(bingoObject.getObject() instanceof Advancement advancement))
                return;

            if(advancement.getKey().getKey().equals("adventure/totem_of_undying"))
            {
                // Inserting at index 2 places the warning after the first two icon lore lines,
                // which assumes the icon has at least two. With the blank at index 4, the layout
                // becomes two icon lines, two warning lines, blank.
                lore.addAll(2, List.of(IChatBaseComponent.a("options.extra.damage.1", "When this object is selected,")
                                .a(s -> s.a(EnumChatFormat.m).b(false)),
                        IChatBaseComponent.a("options.extra.damage.2", "Damage will be enabled automatically!")
                                .a(s -> s.a(EnumChatFormat.m).b(false))));
                lore.add(4, IChatBaseComponent.i());
            }
        }

        // Checked for every object type. It results in two PVP warning lines, a blank line, then
        // the difficulties.
        if(bingoObject.getObject().equals(EntityType.PLAYER))
        {
            lore.addFirst(IChatBaseComponent.i());
            lore.addAll(0, List.of(IChatBaseComponent.a("options.extra.pvp.1", "When this object is selected,")
                            .a(s -> s.a(EnumChatFormat.m).b(false)),
                    IChatBaseComponent.a("options.extra.pvp.2", "PVP will be enabled automatically!")
                            .a(s -> s.a(EnumChatFormat.m).b(false))));
        }
    }

    /**
     * Gets the default value for this setting, which is null.
     *
     * @return {@code null}.
     */
    @Override
    public Void getDefaultValue()
    {
        // This setting holds no value; it only opens the management menus.
        return null;
    }

    /**
     * Gets the icon for this setting in the main settings inventory.
     *
     * @return The icon representing the setting.
     */
    @Override
    public ItemBuilder getIcon()
    {
        return new ItemBuilder(Material.CRAFTING_TABLE).setName(IChatBaseComponent.a("options.manageObjects.title", "Manage Objects")
                        .a(style -> style.a(EnumChatFormat.o).b(false))).setLore(getDescription(false))
                .setClickHandler(event -> {
                    selectType().openAsNMS(event.getWhoClicked(), Translation.SETTINGS.f()
                            .b(IChatBaseComponent.b(" >> ").b(IChatBaseComponent.a("options.selectType", "Select Type"))));
                    ((Player) event.getWhoClicked()).playSound(event.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100f, 1f);
                });
    }

    /**
     * Gets the text for this setting to show in game messages. It returns null as this is a
     * menu-only setting.
     *
     * @return {@code null}.
     */
    @Override
    public IChatBaseComponent getSettingsText()
    {
        // Menu-only, so there is no summary text.
        return null;
    }

    /**
     * Gets the slot where this setting's icon will be located in the main settings inventory.
     *
     * @return The inventory slot index.
     */
    @Override
    public int getSlot()
    {
        // Slot index in the main settings menu.
        return 49;
    }

    /**
     * Provides a description for this setting.
     *
     * @return A list of description components.
     */
    @Override
    public List<Triple<String, String, Boolean>> getDescriptionKeys()
    {
        return List.of(Triple.of("options.manageObjects.description.1", "Manage the Difficulty of the Objects", false));
    }
}
