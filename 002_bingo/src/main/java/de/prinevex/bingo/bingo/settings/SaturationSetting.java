/*
 * Holds an on/off bingo option, on by default, shown as a rotten-flesh icon whose glint and first
 * lore line follow the value, with the description appended. A click passes the clicked stack to
 * handleBooleanSetting, plays a note-block sound and then calls SettingsListener.updateInventory.
 * getSettingsText always returns a line showing enabled or disabled.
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

public final class SaturationSetting extends BingoSetting<Boolean>
{
    SaturationSetting()
    {
    }

    @Override
    public Boolean getDefaultValue()
    {
        // True by default, unlike the PVP and randomizer toggles, which start false.
        return true;
    }

    @Override
    public ItemBuilder getIcon()
    {
        return new ItemBuilder(Material.ROTTEN_FLESH)
                .setName(IChatBaseComponent.a("options.saturation.title", "Saturation").a((s) -> s.a(EnumChatFormat.o).b(false)))
                .setEnchantmentGlint(getValue())
                .setLore(getValue() ? Translation.ENABLED : Translation.DISABLED)
                .addLore(getDescription(true))
                .setClickHandler(e ->
                {
                    // Works on the clicked stack taken from the event.
                    handleBooleanSetting(this, e.getCurrentItem());
                    ((Player) e.getWhoClicked()).playSound(e.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100, 1);
                    // Final step of the click, after handling and sound.
                    SettingsListener.updateInventory(e);
                });
    }

    @Override
    public IChatBaseComponent getSettingsText()
    {
        return IChatBaseComponent.a("options.saturation.title", "Saturation")
                .a(s -> s.a(EnumChatFormat.h).b(false))
                .b(IChatBaseComponent.b(": ").b(getValue() ? Translation.ENABLED : Translation.DISABLED));
    }

    @Override
    public int getSlot()
    {
        // Fixed slot index 28.
        return 28;
    }

    @Override
    public List<Triple<String, String, Boolean>> getDescriptionKeys()
    {
        // A single description line with false as its third element.
        return List.of(
                Triple.of("options.saturation.description.1", "If disabled, players will not lose hunger", false)
        );
    }
}
