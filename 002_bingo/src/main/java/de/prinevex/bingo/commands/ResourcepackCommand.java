/*
 * Offers the server's resource pack: a static consumer sends the pack URL, its hash and a prompt
 * to a player, and the /resourcepack command calls it unless the listener's set already holds the
 * sender's UUID. Unlike the other commands it sets no permission and is not added to the shared
 * command list.
 */
package de.prinevex.bingo.commands;

import com.google.common.io.BaseEncoding;

import de.prinevex.bingo.listener.ResourcepackListener;
import de.prinevex.bingo.utils.BingoUtils;

import dev.jorel.commandapi.CommandAPICommand;

import java.util.function.Consumer;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;

import org.bukkit.entity.Player;

public class ResourcepackCommand
{
    /**
     * The hash is passed as raw bytes, parsed from a lowercase base-16 string.
     */
    public static final Consumer<Player> resourcepack = player -> player.setResourcePack("https://download.mc-packs.net/pack/d455d472d488ea4b47939d1ce4ec5f7ddcc935fe.zip", BaseEncoding.base16().lowerCase().decode("d455d472d488ea4b47939d1ce4ec5f7ddcc935fe"), "If you want a different language and icons for each object, download the resourcepack!");

    public ResourcepackCommand()
    {
        new CommandAPICommand("resourcepack").withFullDescription("Downloads the resourcepack")
                .executesPlayer((sender, args) ->
                {
                    if (ResourcepackListener.resourcepacks.contains(sender.getUniqueId()))
                    {
                        BingoUtils.sendMessage(sender, IChatBaseComponent.b("You already have the resourcepack!").a(EnumChatFormat.m), true);
                        return;
                    }

                    resourcepack.accept(sender);
                }).register();
    }
}
