package de.prinevex.bingo.utils;

import de.prinevex.bingo.bingo.BingoObject;
import de.prinevex.bingo.manager.VoteManager;
import de.prinevex.bingo.utils.eisutils.Prefix;
import de.prinevex.bingo.utils.eisutils.builder.ItemBuilder;
import de.prinevex.bingo.utils.eisutils.config.ItemConfiguration;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.chat.IChatMutableComponent;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_21_R5.util.CraftChatMessage;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Shared helpers: the lobby items, the team colours, gradients and sending components.
 */
public final class BingoUtils
{
    /**
     * The colours the teams choose from; each has a bed of its own.
     */
    public static final ChatColor[] teamColors = {ChatColor.RED, ChatColor.GOLD, ChatColor.YELLOW, ChatColor.GREEN, ChatColor.DARK_GREEN,
            ChatColor.AQUA, ChatColor.BLUE, ChatColor.LIGHT_PURPLE, ChatColor.DARK_PURPLE};

    /**
     * The skip votes of the running game, new for each game.
     */
    public static VoteManager<BingoObject<?>> voteManager;

    public static ItemStack startItem;
    public static ItemStack settingItem;

    /**
     * Builds the lobby items; their "id" data needs the plugin, so this runs on enable.
     */
    public static void load()
    {
        settingItem = lobbyItem(Material.COMPARATOR, "settings", IChatBaseComponent.a("options.settings.item", "Settings"));
        startItem = lobbyItem(Material.NETHER_STAR, "start", IChatBaseComponent.a("options.start.item", "Start"));
    }

    public static ItemStack teamSelectItem()
    {
        return lobbyItem(Material.WHITE_BED, "team", IChatBaseComponent.a("options.teamSelection.title", "Team Selection"));
    }

    private static ItemStack lobbyItem(Material material, String id, IChatMutableComponent name)
    {
        return new ItemConfiguration<String>(new ItemBuilder(material).setName(name.a(style -> style.a(EnumChatFormat.o).b(false))).build()).setData("id", id);
    }

    /**
     * The text with one hex colour per character, stepping evenly from one colour to the other.
     */
    public static String generateGradientString(String text, String from, String to)
    {
        int start = Integer.parseInt(from.substring(1), 16);
        int end = Integer.parseInt(to.substring(1), 16);
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < text.length(); i++)
        {
            float ratio = i / (float) Math.max(1, text.length() - 1);
            int rgb = 0;
            for(int shift = 0; shift <= 16; shift += 8)
                rgb |= Math.round((start >> shift & 255) + ratio * ((end >> shift & 255) - (start >> shift & 255))) << shift;
            builder.append(net.md_5.bungee.api.ChatColor.of(String.format("#%06x", rgb))).append(text.charAt(i));
        }
        return builder.toString();
    }

    public static IChatMutableComponent generateGradientComponent(String text, String from, String to)
    {
        return createComponent(generateGradientString(text, from, to));
    }

    /**
     * A component of legacy text with § colour codes.
     */
    public static IChatMutableComponent createComponent(String text)
    {
        return (IChatMutableComponent) CraftChatMessage.fromStringOrEmpty(text);
    }

    /**
     * Sends the component as a chat message, behind the server prefix if prefixed.
     */
    public static void sendMessage(HumanEntity entity, IChatBaseComponent component, boolean prefixed)
    {
        ((Player) entity).sendMessage((prefixed ? Prefix.SERVER : "") + CraftChatMessage.fromComponent(component));
    }

    public static void sendTitle(Player player, IChatBaseComponent title, IChatBaseComponent subtitle, int fadeIn, int stay, int fadeOut)
    {
        player.sendTitle(CraftChatMessage.fromComponent(title), CraftChatMessage.fromComponent(subtitle), fadeIn, stay, fadeOut);
    }
}
