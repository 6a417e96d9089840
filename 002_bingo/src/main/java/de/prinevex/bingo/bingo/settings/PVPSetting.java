/*
 * Holds an on/off bingo option, off by default, shown as a diamond-sword icon whose glint and
 * first lore line follow the current value, with the description lines appended below. A click
 * hands this setting and the clicked stack to handleBooleanSetting, plays a note-block sound and
 * then calls SettingsListener.updateInventory with the event. getSettingsText always returns a
 * line showing the value as enabled or disabled.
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

public final class PVPSetting extends BingoSetting<Boolean>
{
    /**
     * Package-private, so instances can only be created from inside the settings package.
     */
    PVPSetting()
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
        return new ItemBuilder(Material.DIAMOND_SWORD)
                .setName(IChatBaseComponent.a("options.pvp.title", "PVP").a((s) -> s.a(EnumChatFormat.o).b(false)))
                .setEnchantmentGlint(getValue())
                .clearAttributes()
                .setLore(getValue() ? Translation.ENABLED : Translation.DISABLED)
                .addLore(getDescription(true))
                .setClickHandler(e ->
                {
                    // Receives the clicked stack taken from the event, not a newly built icon.
                    handleBooleanSetting(this, e.getCurrentItem());
                    ((Player) e.getWhoClicked()).playSound(e.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100, 1);
                    // Runs last, after the value handling and the sound.
                    SettingsListener.updateInventory(e);
                });
    }

    @Override
    public IChatBaseComponent getSettingsText()
    {
        return IChatBaseComponent.a("options.pvp.title", "PVP")
                .a(s -> s.a(EnumChatFormat.h).b(false))
                .b(IChatBaseComponent.b(": ").b(getValue() ? Translation.ENABLED : Translation.DISABLED));
    }

    @Override
    public int getSlot()
    {
        // Fixed slot index 38 for this icon.
        return 38;
    }

    @Override
    public List<Triple<String, String, Boolean>> getDescriptionKeys()
    {
        // Two description lines, each a key, its English text and false as the third element.
        return List.of(
                Triple.of("options.pvp.description.1", "If disabled, players cannot take", false),
                Triple.of("options.pvp.description.2", "damage from other players", false)
        );
    }
}
