/*
 * Describes the End toggle for the settings menu and the start summary, with its value kept by
 * BingoSetting.
 */
package de.prinevex.bingo.bingo.settings;

import de.prinevex.bingo.listener.SettingsListener;
import de.prinevex.bingo.utils.eisutils.builder.ItemBuilder;
import de.prinevex.bingo.utils.lang.Translation;

import java.util.List;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;

import org.apache.commons.lang3.tuple.Triple;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Boolean setting, on by default. If disabled, the End cannot be entered and End-related objects
 * stay off the board.
 */
public final class EndSetting extends BingoSetting<Boolean>
{
    EndSetting()
    {
    }

    @Override
    public Boolean getDefaultValue()
    {
        return true;
    }

    @Override
    public ItemBuilder getIcon()
    {
        // The name uses the translation key of the End's root advancement. The state line stays
        // first in the lore for handleBooleanSetting to replace.
        return new ItemBuilder(Material.END_STONE)
                .setName(IChatBaseComponent.a("advancements.end.root.title", "The End").a(s -> s.a(EnumChatFormat.o).b(false)))
                .setEnchantmentGlint(getValue())
                .setLore(getValue() ? Translation.ENABLED : Translation.DISABLED)
                .addLore(getDescription(true))
                .setClickHandler(e ->
                {
                    handleBooleanSetting(this, e.getCurrentItem());
                    ((Player) e.getWhoClicked()).playSound(e.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100, 1);
                    // After the toggle, so the menus reopened for their viewers show the new
                    // state.
                    SettingsListener.updateInventory(e);
                });
    }

    @Override
    public IChatBaseComponent getSettingsText()
    {
        return IChatBaseComponent.a("advancements.end.root.title", "The End")
                .a(s -> s.a(EnumChatFormat.h).b(false))
                .b(IChatBaseComponent.b(": ").b(getValue() ? Translation.ENABLED : Translation.DISABLED));
    }

    @Override
    public int getSlot()
    {
        // Slot 20 is the third row, third column (20 / 9 = 2 rest 2), right above the damage
        // setting at 29.
        return 20;
    }

    @Override
    public List<Triple<String, String, Boolean>> getDescriptionKeys()
    {
        // Flagged false: a plain description line, not a click hint.
        return List.of(Triple.of("options.end.description.1", "If disabled, the End and its objects are left out", false));
    }
}
