package de.prinevex.bingo.bingo.settings;

import de.prinevex.bingo.Main;
import de.prinevex.bingo.utils.eisutils.builder.ItemBuilder;
import de.prinevex.bingo.utils.lang.Translation;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;

import org.apache.commons.lang3.tuple.Triple;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

/**
 * A game setting with its menu icon and summary text. Each setting exists once; its value is kept
 * in the plugin config under "settings.<class name>", so it outlives a restart.
 */
public abstract class BingoSetting<T>
{
    private static final BingoSetting<?>[] settings = {new ServerRestartSetting(), new NetherSetting(), new EndSetting(),
            new PlayerPerTeamSetting(), new TimeSetting(), new SaturationSetting(), new DamageSetting(), new KeepInventorySetting(),
            new PVPSetting(), new RandomizerSetting(), new ObjectTypesSetting(), new ManageObjectsSetting(), new AllowEnchantmentsSetting()};

    private T value;

    public static BingoSetting<?>[] values()
    {
        return settings;
    }

    public static <S extends BingoSetting<?>> S getSetting(Class<S> clazz)
    {
        for(BingoSetting<?> setting : settings)
            if(clazz.isInstance(setting))
                return clazz.cast(setting);
        throw new IllegalArgumentException(clazz.getName());
    }

    /**
     * Toggles a boolean setting and shows the new state on the clicked icon: its glint and its
     * first lore line.
     */
    public static void handleBooleanSetting(BingoSetting<Boolean> setting, ItemStack item)
    {
        setting.setValue(!setting.getValue());
        List<IChatBaseComponent> lore = ItemBuilder.getLore(item);
        lore.set(0, setting.getValue() ? Translation.ENABLED : Translation.DISABLED);
        item.setItemMeta(new ItemBuilder(ItemBuilder.setLore(item, lore)).setEnchantmentGlint(setting.getValue()).build().getItemMeta());
    }

    /**
     * Read from the config on first use; a setting that was never stored has its default. A stored
     * map comes back as a section whose keys are split at their dots, so its leaves, under their
     * whole paths, are the map's entries.
     */
    public T getValue()
    {
        if(value == null)
        {
            Object stored = Main.plugin.getConfig().get(getPath());
            value = stored == null ? getDefaultValue() : deserialize(stored instanceof ConfigurationSection section ? section.getValues(true) : stored);
        }
        return value;
    }

    public void setValue(T value)
    {
        this.value = value;
        Main.plugin.getConfig().set(getPath(), serialize(value));
        Main.plugin.saveConfig();
    }

    private String getPath()
    {
        return "settings." + getClass().getSimpleName();
    }

    /**
     * The description lines: those flagged as hints (the click help) darker than the others, after
     * a blank line if spaced.
     */
    public IChatBaseComponent[] getDescription(boolean spaced)
    {
        Stream<IChatBaseComponent> lines = getDescriptionKeys().stream().map(line -> IChatBaseComponent.a(line.getLeft(), line.getMiddle())
                .a(style -> style.a(line.getRight() ? EnumChatFormat.i : EnumChatFormat.h).b(false)));
        return (spaced ? Stream.concat(Stream.of(IChatBaseComponent.i()), lines) : lines).toArray(IChatBaseComponent[]::new);
    }

    public Object serialize(T value)
    {
        return value;
    }

    @SuppressWarnings("unchecked")
    public T deserialize(Object object)
    {
        return (T) object;
    }

    public abstract T getDefaultValue();

    public abstract ItemBuilder getIcon();

    /**
     * The line of the settings summary broadcast at the start, or null for none.
     */
    public abstract IChatBaseComponent getSettingsText();

    /**
     * The slot in the settings menu; a negative slot keeps the setting out of it.
     */
    public abstract int getSlot();

    public abstract List<Triple<String, String, Boolean>> getDescriptionKeys();
}
