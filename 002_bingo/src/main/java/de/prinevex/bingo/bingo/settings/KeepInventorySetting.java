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
 * A setting that determines whether a player's inventory is kept upon death.
 *
 * <p>If enabled, a player's inventory will not be cleared when they die. The setting text is only
 * shown if damage is enabled.</p>
 */
public final class KeepInventorySetting extends BingoSetting<Boolean>
{
    KeepInventorySetting()
    {
    }

    /**
     * Gets the default value of the setting, which is {@code true}.
     *
     * @return The default value of the setting.
     */
    @Override
    public Boolean getDefaultValue()
    {
        // Inventories are kept by default.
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
        // Glint and the enabled/disabled lore are read from getValue() when the icon is built, so
        // the icon has to be rebuilt to show a changed value.
        return new ItemBuilder(Material.TOTEM_OF_UNDYING).setName(
                        IChatBaseComponent.a("options.keepInventory.title", "Keep Inventory")
                                .a(style -> style.a(EnumChatFormat.o).b(false))).setEnchantmentGlint(getValue())
                .setLore(getValue() ? Translation.ENABLED : Translation.DISABLED).addLore(getDescription(true)).setClickHandler(
                        event -> {
                            // The value is toggled before updateInventory runs, so the refreshed
                            // menu is built from the new state.
                            handleBooleanSetting(this, event.getCurrentItem());
                            ((Player) event.getWhoClicked()).playSound(event.getWhoClicked(), Sound.BLOCK_NOTE_BLOCK_HAT, 100f, 1f);
                            SettingsListener.updateInventory(event);
                        });
    }

    /**
     * Gets the display text for the setting.
     *
     * @return The display text for the setting, or {@code null} if damage is disabled.
     */
    @Override
    public IChatBaseComponent getSettingsText()
    {
        // Returns null whenever DamageSetting is off, so the line drops out of the settings
        // summary and callers must handle null. Only DamageSetting is checked here.
        return getSetting(DamageSetting.class).getValue() ? IChatBaseComponent.a("options.keepInventory.title", "Keep Inventory")
                .a(style -> style.a(EnumChatFormat.h).b(false))
                .b(IChatBaseComponent.b(": ").b(getValue() ? Translation.ENABLED : Translation.DISABLED)) : null;
    }

    /**
     * Gets the slot in the inventory menu.
     *
     * @return The slot number for the setting.
     */
    @Override
    public int getSlot()
    {
        // Slot index in the main settings menu. It must differ from the other settings' slots,
        // such as 11 and 49.
        return 37;
    }

    /**
     * Gets the description keys for the setting.
     *
     * @return A list of descriptions for the setting.
     */
    @Override
    public List<Triple<String, String, Boolean>> getDescriptionKeys()
    {
        return List.of(Triple.of("options.keepInventory.description.1", "If enabled, the inventory will", false),
                Triple.of("options.keepInventory.description.2", "not be cleared when a player dies", false),
                Triple.of("options.keepInventory.description.3", "(PVP or Damage has to be enabled)", false));
    }
}
