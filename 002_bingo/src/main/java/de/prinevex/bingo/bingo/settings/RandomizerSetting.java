/*
 * Holds an on/off bingo option, off by default, shown as a command-block-minecart icon whose glint
 * and first lore line mirror the value, followed by the description lines. Clicks go through
 * handleBooleanSetting with the clicked stack, play a note-block sound and end with
 * SettingsListener.updateInventory. Unlike the PVP and saturation toggles, it has summary text
 * only while it is enabled.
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

public final class RandomizerSetting extends BingoSetting<Boolean>
{
    RandomizerSetting()
    {
    }

    @Override
    public Boolean getDefaultValue()
    {
        return false;
    }

    @Override
    public ItemBuilder getIcon()
    {
        return new ItemBuilder(Material.COMMAND_BLOCK_MINECART)
                .setName(IChatBaseComponent.a("options.randomizer.title", "Randomizer").a(s -> s.a(EnumChatFormat.o).b(false)))
                .setEnchantmentGlint(getValue())
                .setLore(getValue() ? Translation.ENABLED : Translation.DISABLED)
                .addLore(getDescription(true))
                .setClickHandler(e ->
                {
                    // Same order as the other toggles: handle the clicked stack, play the sound,
                    // then refresh through SettingsListener.
                    handleBooleanSetting(this, e.getCurrentItem());
                    ((Player) e.getWhoClicked()).playSound(e.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100, 1);
                    SettingsListener.updateInventory(e);
                });
    }

    @Override
    public IChatBaseComponent getSettingsText()
    {
        // Returns null when disabled, so callers must handle null. When enabled, the text always
        // ends in Translation.ENABLED, because only that case reaches this branch.
        return getValue() ?
                IChatBaseComponent.a("options.randomizer.title", "Randomizer")
                        .a(s -> s.a(EnumChatFormat.h).b(false))
                        .b(IChatBaseComponent.b(": ").b(Translation.ENABLED)) : null;
    }

    @Override
    public int getSlot()
    {
        // Fixed slot index 40.
        return 40;
    }

    @Override
    public List<Triple<String, String, Boolean>> getDescriptionKeys()
    {
        // Four description lines, of which only the last, the time-limit hint, has true as its
        // third element. The difficulty and dimension changes the lines mention are not carried
        // out anywhere in this class.
        return List.of(
                Triple.of("options.randomizer.description.1", "If enabled, all item drops from a block will be randomized", false),
                Triple.of("options.randomizer.description.2", "(This automatically sets the Difficulty to Hard and", false),
                Triple.of("options.randomizer.description.3", "enables the Nether as well as the End)", false),
                Triple.of("options.randomizer.description.4", "A time limit is recommended", true)
        );
    }
}
