package de.prinevex.bingo.bingo.settings;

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
 * Boolean setting, off by default: whether enchanted items can be on the board. Its icon sits in the
 * hotbar of the item management, not in the settings menu.
 */
public final class AllowEnchantmentsSetting extends BingoSetting<Boolean>
{
    AllowEnchantmentsSetting()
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
        // The clicked icon itself shows the new state; the item list around it is unchanged.
        return new ItemBuilder(Material.ENCHANTED_BOOK)
                .setName(IChatBaseComponent.a("options.allowEnchantments.title", "Allow Enchantments").a(s -> s.a(EnumChatFormat.o).b(false)))
                .setEnchantmentGlint(getValue())
                .setLore(getValue() ? Translation.ENABLED : Translation.DISABLED)
                .addLore(getDescription(true))
                .setClickHandler(e ->
                {
                    handleBooleanSetting(this, e.getCurrentItem());
                    ((Player) e.getWhoClicked()).playSound(e.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100, 1);
                });
    }

    @Override
    public IChatBaseComponent getSettingsText()
    {
        return IChatBaseComponent.a("options.allowEnchantments.title", "Allow Enchantments")
                .a(s -> s.a(EnumChatFormat.h).b(false))
                .b(IChatBaseComponent.b(": ").b(getValue() ? Translation.ENABLED : Translation.DISABLED));
    }

    @Override
    public int getSlot()
    {
        return -1;
    }

    @Override
    public List<Triple<String, String, Boolean>> getDescriptionKeys()
    {
        return List.of(Triple.of("options.allowEnchantments.description.1", "If enabled, enchanted items can be objects", false));
    }
}
