package de.prinevex.bingo.bingo.settings;

import de.prinevex.bingo.bingo.BingoObject;
import de.prinevex.bingo.listener.SettingsListener;
import de.prinevex.bingo.utils.eisutils.builder.ItemBuilder;
import de.prinevex.bingo.utils.lang.Translation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.chat.IChatMutableComponent;

import org.apache.commons.lang3.tuple.Triple;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * A setting that determines which types of {@link BingoObject}s (advancements, items, etc.) are
 * included in the game. Each type has an integer value from 0 to 10; a value of 0 disables the
 * type.
 */
public final class ObjectTypesSetting extends BingoSetting<Map<Class<? extends BingoObject<?>>, Integer>>
{
    /**
     * The cursor lives on the setting instance, so every viewer shares it and it is not saved. It
     * must stay below getClasses().length, or getLore fails.
     */
    private int cursorIndex = 0;

    ObjectTypesSetting()
    {
    }

    /**
     * Gets the default value for this setting. By default, every object type is included with a
     * value of 1.
     *
     * @return A map of the default object types and their values.
     */
    @Override
    public Map<Class<? extends BingoObject<?>>, Integer> getDefaultValue()
    {
        // Every type from getClasses() starts at 1, which means enabled.
        return Arrays.stream(BingoObject.getClasses()).collect(Collectors.toMap(clazz -> clazz, clazz -> 1));
    }

    /**
     * Gets the icon for this setting in the main settings inventory. Left-clicking cycles through
     * the object types, and right-clicking changes the value of the selected type.
     *
     * @return The icon representing the setting.
     */
    @Override
    public ItemBuilder getIcon()
    {
        return new ItemBuilder(Material.WRITABLE_BOOK).setName(IChatBaseComponent.a("options.objectTypes.title", "Object Types")
                        .a(style -> style.a(EnumChatFormat.o).b(false)))
                .setLore(getLore(cursorIndex).toArray(new IChatBaseComponent[0])).addLore(getDescription(true)).setClickHandler(event ->
                {
                    if(event.getClick().isLeftClick())
                    {
                        // Wraps around: with five classes, index 4 goes to 0.
                        cursorIndex = (cursorIndex + 1) % BingoObject.getClasses().length;
                        ((Player) event.getWhoClicked()).playSound(event.getWhoClicked(), Sound.UI_BUTTON_CLICK, 100f, 1.5f);
                    } else
                    {
                        // Works on a copy, so the stored value changes only through setValue.
                        Map<Class<? extends BingoObject<?>>, Integer> currentMap = new HashMap<>(getValue());

                        Class<? extends BingoObject<?>> selectedValue = BingoObject.getClasses()[cursorIndex];
                        // A type missing from the map counts as 0 (disabled), so types absent from
                        // a loaded config can still be raised.
                        int currentValue = currentMap.getOrDefault(selectedValue, 0);

                        // Cycles through 0..10, e.g. 9 -> 10 -> 0 -> 1.
                        if(currentValue == 10)
                            currentValue = 0;
                        else
                            currentValue++;

                        currentMap.put(selectedValue, currentValue);

                        setValue(currentMap);

                        ((Player) event.getWhoClicked()).playSound(event.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100f, 1f);
                    }

                    // The lore is rebuilt on both branches because either the cursor or a value
                    // changed. Its layout matches getIcon.
                    ItemStack currentItem = event.getCurrentItem();
                    currentItem.setItemMeta(ItemBuilder.setLore(currentItem,
                            Stream.concat(getLore(cursorIndex).stream(), Arrays.stream(getDescription(true))).toList()).getItemMeta());

                    SettingsListener.updateInventory(event);
                });
    }

    /**
     * Creates the lore for the icon, listing all object types and their current values. The
     * currently selected type is highlighted.
     *
     * @param cursorIndex The index of the currently selected object type.
     * @return A list of components for the lore.
     */
    private List<IChatBaseComponent> getLore(int cursorIndex)
    {
        List<IChatBaseComponent> lore = new ArrayList<>(Arrays.stream(BingoObject.getClasses())
                .map(aClass -> BingoObject.getName(aClass)
                        .a(style -> style.a(EnumChatFormat.j))
                        .b(IChatBaseComponent.b(" - ").a(style -> style.a(EnumChatFormat.h))
                                .b(getValue().getOrDefault(aClass, 0) != 0 ? Translation.ENABLED : Translation.DISABLED)
                                .b(IChatBaseComponent.b(" " + getValue().getOrDefault(aClass, 0))
                                        .a(style -> style.a(EnumChatFormat.h))))
                ).toList());

        // Prefixes the selected type with "> ". The list must be mutable, hence the ArrayList copy
        // above.
        lore.set(cursorIndex, IChatBaseComponent.b("> ").a(style -> style.a(EnumChatFormat.h)).b(lore.get(cursorIndex)));

        return lore;
    }

    /**
     * Gets the text for this setting to be displayed in messages. This will list all enabled object
     * types separated by commas.
     *
     * @return The component representing this setting's status.
     */
    @Override
    public IChatBaseComponent getSettingsText()
    {
        IChatMutableComponent component = IChatBaseComponent.a("options.objectTypes.title", "Object Types")
                .a(style -> style.a(EnumChatFormat.h).b(false))
                .b(IChatBaseComponent.b(": "));

        // Order follows getClasses(), not map order. If every value is 0, the text ends right
        // after ": ".
        List<Class<? extends BingoObject<?>>> classes =
                Arrays.stream(BingoObject.getClasses()).filter(aClass -> getValue().getOrDefault(aClass, 0) != 0).toList();

        for(int i = 0; i < classes.size(); i++)
        {
            // A separator goes before every name except the first, e.g. "A, B, C".
            if(i != 0)
                component = component.b(IChatBaseComponent.b(", ").a(style -> style.a(EnumChatFormat.h)));

            component = component.b(BingoObject.getName(classes.get(i)).a(style -> style.a(EnumChatFormat.j)));
        }

        return component;
    }

    /**
     * Gets the slot where this setting's icon will be located in the main settings inventory.
     *
     * @return The inventory slot index.
     */
    @Override
    public int getSlot()
    {
        return 42;
    }

    /**
     * Provides a description for this setting.
     *
     * @return A list of description components.
     */
    @Override
    public List<Triple<String, String, Boolean>> getDescriptionKeys()
    {
        return List.of(Triple.of("options.objectTypes.description.1", "Which Object Types should be used for the game", false),
                Triple.of("options.objectTypes.description.2", "Left-click -> Cycle trough the types", true),
                Triple.of("options.objectTypes.description.3", "Right-click -> Change the value", true));
    }


    /**
     * Deserializes the value loaded from the configuration. Entries whose class cannot be found
     * are skipped.
     *
     * @param object The object from the config file.
     * @return The parsed map, or the default value if the object is not a map.
     */
    @Override
    public Map<Class<? extends BingoObject<?>>, Integer> deserialize(Object object)
    {
        // Anything other than a map falls back to the defaults.
        if(!(object instanceof Map<?, ?> map))
            return getDefaultValue();

        return map.entrySet().stream().map(entry -> {
            try
            {
                // Keys are read as fully qualified class names, the format serialize writes. Only
                // ClassNotFoundException is caught here.
                return Map.entry((Class<? extends BingoObject<?>>) Class.forName((String) entry.getKey()),
                        (Integer) entry.getValue());
            }
            catch(ClassNotFoundException e)
            {
                // Unknown class names are dropped rather than failing the load. Missing types then
                // read as 0 through getOrDefault.
                return null;
            }
        }).filter(Objects::nonNull).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * Serializes the map of object types and their values into a format suitable for saving to a
     * configuration file. Class names are converted to strings.
     *
     * @param classes The map to serialize.
     * @return The serialized data.
     */
    @Override
    public Object serialize(Map<Class<? extends BingoObject<?>>, Integer> classes)
    {
        // Keys are stored by Class.getName(), so renaming or moving a class drops its entry on the
        // next load.
        return classes.entrySet().stream().collect(Collectors.toMap(entry -> entry.getKey().getName(), Map.Entry::getValue));
    }
}
