package de.prinevex.bingo.utils.eisutils;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;

/**
 * Converts chat colours to dye colours, for example to find the bed of a team colour.
 */
public final class ColorConverter
{
    /**
     * Colours without a dye of their own give white.
     */
    public static DyeColor getColor(ChatColor color)
    {
        return switch(color)
        {
            case RED, DARK_RED -> DyeColor.RED;
            case GOLD -> DyeColor.ORANGE;
            case YELLOW -> DyeColor.YELLOW;
            case GREEN -> DyeColor.LIME;
            case DARK_GREEN -> DyeColor.GREEN;
            case AQUA -> DyeColor.LIGHT_BLUE;
            case BLUE, DARK_BLUE -> DyeColor.BLUE;
            case LIGHT_PURPLE -> DyeColor.PINK;
            case DARK_PURPLE -> DyeColor.PURPLE;
            default -> DyeColor.WHITE;
        };
    }
}
