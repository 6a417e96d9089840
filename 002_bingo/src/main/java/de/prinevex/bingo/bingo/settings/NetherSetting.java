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
 * A setting that controls whether the Nether dimension can be entered.
 *
 * <p>If disabled, the Nether cannot be entered. Additionally, this setting
 * filters out all Nether and End-related objects.</p>
 */
public final class NetherSetting extends BingoSetting<Boolean>
{
    NetherSetting()
    {
    }

    /**
     * Gets the default value of the setting, which is {@code true}.
     *
     * @return The default value.
     */
    @Override
    public Boolean getDefaultValue()
    {
        // The Nether is enabled by default.
        return true;
    }

    /**
     * Gets the icon for the inventory menu.
     *
     * @return The icon for the setting.
     */
    @Override
    public ItemBuilder getIcon()
    {
        // Glint and the enabled/disabled lore reflect getValue() at build time, so the icon must
        // be rebuilt after a change.
        return new ItemBuilder(Material.NETHERRACK).setName(IChatBaseComponent.a("options.nether.title", "Nether")
                        .a(style -> style.a(EnumChatFormat.o).b(false))).setEnchantmentGlint(getValue())
                .setLore(getValue() ? Translation.ENABLED : Translation.DISABLED).addLore(getDescription(true)).setClickHandler(
                        event -> {
                            // The value is toggled before updateInventory runs, so the refreshed
                            // menu shows the new state.
                            handleBooleanSetting(this, event.getCurrentItem());
                            ((Player) event.getWhoClicked()).playSound(event.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100f, 1f);
                            SettingsListener.updateInventory(event);
                        });
    }

    /**
     * Gets the display text for the setting.
     *
     * @return The display text for the setting.
     */
    @Override
    public IChatBaseComponent getSettingsText()
    {
        // Unlike KeepInventorySetting, this line is always returned, whatever the other settings
        // are.
        return IChatBaseComponent.a("options.nether.title", "Nether")
                .a(style -> style.a(EnumChatFormat.h).b(false))
                .b(IChatBaseComponent.b(": ").b(getValue() ? Translation.ENABLED : Translation.DISABLED));
    }

    /**
     * Gets the slot in the inventory menu.
     *
     * @return The slot number for the setting.
     */
    @Override
    public int getSlot()
    {
        // Slot index in the main settings menu. It must not clash with other settings' slots.
        return 11;
    }

    /**
     * Gets the description keys for the setting.
     *
     * @return A list of descriptions for the setting.
     */
    @Override
    public List<Triple<String, String, Boolean>> getDescriptionKeys()
    {
        // The third line starts with a space so it lines up under the parenthesis opened on the
        // second.
        return List.of(Triple.of("options.nether.description.1", "If disabled, the Nether cannot be entered", false),
                Triple.of("options.nether.description.2", "(This will also automatically filter out all", false),
                Triple.of("options.nether.description.3", " Nether-related and End-related objects)", false));
    }
}
