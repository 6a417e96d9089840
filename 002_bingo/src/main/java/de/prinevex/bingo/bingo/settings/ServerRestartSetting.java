/*
 * Holds a delay in seconds, default 30, shown as a comparator icon. Left clicks add 15 with no
 * upper limit, and right clicks subtract 15 but are refused at 0, which is displayed as "Manually"
 * instead of a number. getLore builds the whole lore, value line first and description after. It
 * is used both when the icon is created and after each change, when its result replaces the
 * clicked stack's lore before SettingsListener.updateInventory runs. The setting supplies no
 * summary text.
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

public final class ServerRestartSetting extends BingoSetting<Integer>
{
    ServerRestartSetting()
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
        return new ItemBuilder(Material.COMPARATOR)
                .setName(IChatBaseComponent.a("options.restart.title", "Server Restart").a((s) -> s.a(EnumChatFormat.m).b(false)))
                .setLore(getLore().toArray(IChatBaseComponent[]::new)).setClickHandler(e ->
                {
                    // From the default 30, left clicks give 45, 60, 75 and so on. A click that is
                    // neither left nor right skips both branches but still plays the sound and
                    // rewrites the lore.
                    if (e.getClick().isLeftClick()) setValue(getValue() + 15);
                    else if (e.getClick().isRightClick())
                    {
                        // From 30, two right clicks reach 15 and then 0. A third right click hits
                        // this guard, plays the lower 0.75-pitch sound and returns without
                        // touching the item.
                        if (getValue() <= 0)
                        {
                            ((Player) e.getWhoClicked()).playSound(e.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100, 0.75f);
                            return;
                        }

                        setValue(getValue() - 15);
                    }

                    ((Player) e.getWhoClicked()).playSound(e.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100, 1);

                    ItemStack stack = e.getCurrentItem();
                    // The full lore is rebuilt from getLore, so the value line and description
                    // come out in the same order as when the icon was created.
                    stack.setItemMeta(ItemBuilder.setLore(stack, getLore()).getItemMeta());
                    SettingsListener.updateInventory(e);
                });
    }

    @Override
    public IChatBaseComponent getSettingsText()
    {
        // Always null: this setting gives no summary text, so callers must handle null.
        return null;
    }

    @Override
    public int getSlot()
    {
        return 4;
    }

    private List<IChatBaseComponent> getLore()
    {
        // The value line comes first, then every line from getDescription(true). For 0 the first
        // line reads "Manually"; for 45 it uses the key "options.sec" with the text "45sec" and
        // passes 45 as a further value.
        return Stream.concat(
                Stream.of(Translation.value((getValue() == 0 ?
                                IChatBaseComponent.a("options.manually", "Manually") :
                                IChatBaseComponent.a("options.sec", getValue() + "sec", getValue()))
                                .a((s) -> s.a(EnumChatFormat.j).b(false)),
                        EnumChatFormat.h)),
                Arrays.stream(getDescription(true))
        ).toList();
    }

    @Override
    public List<Triple<String, String, Boolean>> getDescriptionKeys()
    {
        // Only the two click-hint lines carry true as their third element.
        return List.of(
                Triple.of("options.restart.description.1", "The time between finishing the game", false),
                Triple.of("options.restart.description.2", "and the server restart", false),
                Triple.of("options.restart.description.3", "(0 = manually with /restart)", false),
                Triple.of("options.restart.description.4", "Right click -> -15sec", true),
                Triple.of("options.restart.description.5", "Left click -> +15sec", true)
        );
    }
}
