/*
 * Registers the player-only /backpack command (alias bp, permission bingo), which looks up the
 * sender's team by UUID and opens that team's backpack inventory, or replies with a translatable
 * notice when the sender has no team.
 */
package de.prinevex.bingo.commands;

import de.prinevex.bingo.bingo.BingoTeam;
import de.prinevex.bingo.utils.BingoUtils;
import de.prinevex.bingo.utils.eisutils.builder.InventoryBuilder;

import java.util.Optional;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;

public non-sealed class BackpackCommand extends AbstractCommand
{
    public BackpackCommand()
    {
        super("backpack", "command.backpack.description", "Opens your team's backpack");
        withPermission("bingo");
        withAliases("bp");
        withFullDescription("Opens your team's backpack");

        executesPlayer((player, args) ->
        {
            Optional<BingoTeam> optionalTeam = BingoTeam.getTeam(player.getUniqueId());

            if (optionalTeam.isEmpty())
            {
                BingoUtils.sendMessage(player, IChatBaseComponent.a("team.none", "You are not in any team!").a(EnumChatFormat.m), true);
                return;
            }

            // The title is a translation key with an English fallback, so clients lacking the key
            // see Backpack.
            new InventoryBuilder(optionalTeam.get().getBackpack()).openAsNMS(player, IChatBaseComponent.a("team.backpack", "Backpack"));
        });

        register();
    }
}
