/*
 * Holds the team size as an integer, starting at 2, shown as a player-head icon whose first lore
 * line is the current value, followed by the description lines. Left clicks raise the value by 1
 * with no upper limit, and right clicks lower it by 1 but never below 1. After a change the
 * handler rewrites only that first lore line on the clicked stack and then calls
 * SettingsListener.updateInventory.
 */
package de.prinevex.bingo.bingo.settings;

import de.prinevex.bingo.listener.SettingsListener;
import de.prinevex.bingo.utils.eisutils.builder.ItemBuilder;
import de.prinevex.bingo.utils.lang.Translation;

import java.util.List;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;

import org.apache.commons.lang3.tuple.Triple;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class PlayerPerTeamSetting extends BingoSetting<Integer>
{
    PlayerPerTeamSetting()
    {
    }

    @Override
    public Integer getDefaultValue()
    {
        return 2;
    }

    @Override
    public ItemBuilder getIcon()
    {
        return new ItemBuilder(Material.PLAYER_HEAD)
                .setName(IChatBaseComponent.a("options.playerPerTeam.title", "Player per Team").a(s -> s.a(EnumChatFormat.o).b(false)))
                .setLore(Translation.value(ChatColor.GOLD + String.valueOf(getValue()), EnumChatFormat.h))
                .addLore(getDescription(true))
                .setClickHandler(e ->
                {
                    // Bukkit counts shift-left as a left click. A click that is neither left nor
                    // right skips both branches, yet still plays the sound and rewrites the lore
                    // with the unchanged value.
                    if (e.getClick().isLeftClick()) setValue(getValue() + 1);
                    else if (e.getClick().isRightClick())
                    {
                        // Floor of 1: from the default 2, one right click gives 1. The next right
                        // click is refused with the lower 0.75-pitch sound and returns before any
                        // lore change.
                        if (getValue() <= 1)
                        {
                            ((Player) e.getWhoClicked()).playSound(e.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100, 0.75f);
                            return;
                        }
                        setValue(getValue() - 1);
                    }

                    ((Player) e.getWhoClicked()).playSound(e.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100, 1);

                    ItemStack stack = e.getCurrentItem();
                    List<IChatBaseComponent> lore = ItemBuilder.getLore(stack);
                    // Index 0 is the value line because getIcon sets it with setLore before
                    // addLore appends the description, so replacing it leaves the description
                    // untouched.
                    lore.set(0, Translation.value(ChatColor.GOLD + String.valueOf(getValue()), EnumChatFormat.h));
                    stack.setItemMeta(ItemBuilder.setLore(stack, lore).getItemMeta());
                    SettingsListener.updateInventory(e);
                });
    }

    @Override
    public IChatBaseComponent getSettingsText()
    {
        // Always null: this setting gives no summary text, so any caller must accept a null
        // result.
        return null;
    }

    @Override
    public int getSlot()
    {
        return 15;
    }

    @Override
    public List<Triple<String, String, Boolean>> getDescriptionKeys()
    {
        // The two click-hint lines carry true as their third element, and the explanatory line
        // carries false.
        return List.of(
                Triple.of("options.playerPerTeam.description.1", "How many player can join one team", false),
                Triple.of("options.playerPerTeam.description.2", "Right-click -> -1", true),
                Triple.of("options.playerPerTeam.description.3", "Left-click -> +1", true)
        );
    }
}
