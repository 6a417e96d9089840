/*
 * Describes the damage toggle for the settings menu and the start summary; its value is read and
 * stored by BingoSetting.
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
 * Boolean setting, on by default. If disabled, players take no damage except from other players,
 * which the PVP setting decides.
 */
public final class DamageSetting extends BingoSetting<Boolean>
{
    DamageSetting()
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
        // Rebuilt from the stored value on every call. The state line must stay first in the lore,
        // as handleBooleanSetting overwrites lore index 0 on a click.
        return new ItemBuilder(Material.IRON_CHESTPLATE)
                .setName(IChatBaseComponent.a("options.damage.title", "Damage").a(s -> s.a(EnumChatFormat.o).b(false)))
                .setEnchantmentGlint(getValue())
                .clearAttributes()
                .setLore(getValue() ? Translation.ENABLED : Translation.DISABLED)
                .addLore(getDescription(true))
                .setClickHandler(e ->
                {
                    handleBooleanSetting(this, e.getCurrentItem());
                    ((Player) e.getWhoClicked()).playSound(e.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100, 1);
                    // Runs after the toggle, so every open settings menu, rebuilt through getIcon,
                    // shows the new value.
                    SettingsListener.updateInventory(e);
                });
    }

    @Override
    public IChatBaseComponent getSettingsText()
    {
        return IChatBaseComponent.a("options.damage.title", "Damage")
                .a(s -> s.a(EnumChatFormat.h).b(false))
                .b(IChatBaseComponent.b(": ").b(getValue() ? Translation.ENABLED : Translation.DISABLED));
    }

    @Override
    public int getSlot()
    {
        // In the nine-wide menu, slot 29 is the fourth row, third column (29 / 9 = 3 rest 2, both
        // counted from 0).
        return 29;
    }

    @Override
    public List<Triple<String, String, Boolean>> getDescriptionKeys()
    {
        // The false flag makes this a plain description line rather than a click hint in
        // getDescription.
        return List.of(Triple.of("options.damage.description.1", "If disabled, players only take damage from players (see PVP)", false));
    }
}
