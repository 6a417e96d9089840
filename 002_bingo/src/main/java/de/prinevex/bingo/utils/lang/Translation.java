/*
 * Holds shared, pre-built chat components for settings text, each made from a key string and an
 * English text, and formats a labelled value in a caller-chosen color.
 */
package de.prinevex.bingo.utils.lang;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.chat.IChatMutableComponent;

public interface Translation
{
    /**
     * ENABLED and DISABLED are built the same way and differ only in the color constant passed to
     * the style.
     */
    @SuppressWarnings("deprecation")
    IChatBaseComponent ENABLED = IChatBaseComponent.a("addServer.resourcePack.enabled", "Enabled")
            .a(style -> style.a(EnumChatFormat.k).b(false));
    @SuppressWarnings("deprecation")
    IChatBaseComponent DISABLED = IChatBaseComponent.a("addServer.resourcePack.disabled", "Disabled")
            .a(style -> style.a(EnumChatFormat.m).b(false));
    IChatMutableComponent SETTINGS = IChatBaseComponent.a("mco.configure.world.settings.title", "Settings");
    IChatMutableComponent INFINITE = IChatBaseComponent.a("effect.duration.infinite", "Infinite")
            .a(style -> style.b(false));

    static IChatBaseComponent value(Object value, EnumChatFormat color)
    {
        // A component value is appended after a literal "Value: " prefix. Any other object, null
        // included, goes under the "options.value" key, both inside the English text and as an
        // argument, so value(5, c) gives the text "Value: 5". Both branches apply the same color
        // style.
        return value instanceof IChatBaseComponent component ? IChatBaseComponent.b("Value: ")
                .a(style -> style.a(color).b(false)).b(component) : IChatBaseComponent.a("options.value", "Value: " + value, value)
                .a(style -> style.a(color).b(false));
    }
}
