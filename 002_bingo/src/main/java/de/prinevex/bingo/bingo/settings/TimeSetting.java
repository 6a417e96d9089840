/*
 * Holds a game length in minutes, default 30, shown as a clock icon. Left clicks add 15, and right
 * clicks subtract 15 but are refused at 0, which is shown as Translation.INFINITE rather than a
 * number. getLore produces the value line plus the description. It is reused both for the initial
 * icon and after each change, when it replaces the clicked stack's lore before
 * SettingsListener.updateInventory runs. getSettingsText renders the same value, with infinite for
 * 0, as summary text.
 */
package de.prinevex.bingo.bingo.settings;

import de.prinevex.bingo.listener.SettingsListener;
import de.prinevex.bingo.utils.eisutils.builder.ItemBuilder;
import de.prinevex.bingo.utils.lang.Translation;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;

import org.apache.commons.lang3.tuple.Triple;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class TimeSetting extends BingoSetting<Integer>
{
    TimeSetting()
    {
    }

    @Override
    public Integer getDefaultValue()
    {
        return 30;
    }

    @Override
    public ItemBuilder getIcon()
    {
        return new ItemBuilder(Material.CLOCK)
                .setName(IChatBaseComponent.a("options.time.title", "Time").a((s) -> s.a(EnumChatFormat.g).b(false)))
                .setLore(getLore().toArray(IChatBaseComponent[]::new)).setClickHandler(e ->
                {
                    // No upper bound: from 30, left clicks give 45, 60, 75 and so on. A click that
                    // is neither left nor right changes nothing but still plays the sound and
                    // rewrites the lore.
                    if (e.getClick().isLeftClick()) setValue(getValue() + 15);
                    else if (e.getClick().isRightClick())
                    {
                        // From 30, right clicks give 15 and then 0. After that this guard refuses
                        // further decreases with the 0.75-pitch sound and an early return, leaving
                        // the item as it is.
                        if (getValue() <= 0)
                        {
                            ((Player) e.getWhoClicked()).playSound(e.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100, 0.75f);
                            return;
                        }
                        setValue(getValue() - 15);
                    }

                    ((Player) e.getWhoClicked()).playSound(e.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100, 1);

                    ItemStack stack = e.getCurrentItem();
                    // Rebuilds the whole lore instead of editing one line, so the layout always
                    // matches getLore.
                    stack.setItemMeta(ItemBuilder.setLore(stack, getLore()).getItemMeta());
                    SettingsListener.updateInventory(e);
                });
    }

    @Override
    public IChatBaseComponent getSettingsText()
    {
        // Never returns null: a value of 0 yields Translation.INFINITE, and any other value uses
        // the "options.min" key with text such as "45min" for 45.
        return IChatBaseComponent.a("options.time.title", "Time")
                .a(s -> s.a(EnumChatFormat.h).b(false))
                .b(IChatBaseComponent.b(": ").b(getValue() == 0 ?
                        Translation.INFINITE :
                        IChatBaseComponent.a("options.min", getValue() + "min", getValue()).a((s) -> s.a(EnumChatFormat.g).b(false))));
    }

    private List<IChatBaseComponent> getLore()
    {
        // For 0 the first lore line is Translation.INFINITE; otherwise it uses "options.min" with
        // text such as "30min" and the value 30. The lines from getDescription(true) follow.
        return Stream.concat(
                Stream.of(Translation.value((getValue() == 0 ?
                                Translation.INFINITE :
                                IChatBaseComponent.a("options.min", getValue() + "min", getValue()))
                                .a((s) -> s.a(EnumChatFormat.j).b(false)),
                        EnumChatFormat.h)),
                Arrays.stream(getDescription(true))
        ).toList();
    }

    @Override
    public int getSlot()
    {
        // Fixed slot index 22.
        return 22;
    }

    @Override
    public List<Triple<String, String, Boolean>> getDescriptionKeys()
    {
        // The first line states that 0 means infinite, which matches the INFINITE case in getLore
        // and getSettingsText; the two click hints carry true.
        return List.of(
                Triple.of("options.time.description.1", "The time of the game (0 = infinite)", false),
                Triple.of("options.time.description.2", "Right click -> -15min", true),
                Triple.of("options.time.description.3", "Left click -> +15min", true)
        );
    }
}
