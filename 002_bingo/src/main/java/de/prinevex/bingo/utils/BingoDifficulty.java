package de.prinevex.bingo.utils;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.chat.IChatMutableComponent;

import org.bukkit.ChatColor;

/**
 * The difficulty of a bingo object, set by the operators in the object management. DISABLED keeps
 * the object off the board.
 */
public enum BingoDifficulty
{
    EASY("options.difficulty.easy", "Easy", ChatColor.GREEN),
    MEDIUM("bingo.difficulty.medium", "Medium", ChatColor.GOLD),
    HARD("options.difficulty.hard", "Hard", ChatColor.RED),
    DISABLED("addServer.resourcePack.disabled", "Disabled", ChatColor.DARK_GRAY);

    private final String key;
    private final String fallback;
    private final ChatColor color;

    BingoDifficulty(String key, String fallback, ChatColor color)
    {
        this.key = key;
        this.fallback = fallback;
        this.color = color;
    }

    /**
     * A new component on every call, so callers may style and extend it.
     */
    public IChatMutableComponent getName()
    {
        return IChatBaseComponent.a(key, fallback);
    }

    public ChatColor getColor()
    {
        return color;
    }

    /**
     * After the last one comes the first if cycle is set.
     */
    public BingoDifficulty next(boolean cycle)
    {
        return ordinal() + 1 < values().length ? values()[ordinal() + 1] : cycle ? values()[0] : this;
    }

    /**
     * Before the first one comes the last if cycle is set.
     */
    public BingoDifficulty prev(boolean cycle)
    {
        return ordinal() > 0 ? values()[ordinal() - 1] : cycle ? values()[values().length - 1] : this;
    }
}
