/*
 * Registers /teamchat (aliases teamtell and teammsg) with one message argument, relaying the text
 * to every online member of the sender's team as a formatted line; senders without a team get a
 * notice instead.
 */
package de.prinevex.bingo.commands;

import de.prinevex.bingo.bingo.BingoTeam;
import de.prinevex.bingo.utils.BingoUtils;

import dev.jorel.commandapi.arguments.GreedyStringArgument;

import java.util.Optional;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public non-sealed class TeamChatCommand extends AbstractCommand
{
    public TeamChatCommand()
    {
        super("teamchat", "command.teamchat.description", "Sends a message to your team");
        withPermission("bingo");
        withAliases("teamtell", "teammsg");
        withFullDescription("Sends a message to the team chat");
        // A greedy string takes the rest of the input, so the message may contain spaces.
        withArguments(new GreedyStringArgument("message"));

        executesPlayer((player, args) ->
        {
            Optional<BingoTeam> optionalTeam = BingoTeam.getTeam(player.getUniqueId());

            if (optionalTeam.isEmpty())
            {
                BingoUtils.sendMessage(player, IChatBaseComponent.a("team.none", "You are not in any team!").a(EnumChatFormat.m), true);
                return;
            }

            String message = (String) args.get("message");

            BingoTeam team = optionalTeam.get();

            // Members are looked up as offline players and filtered to online ones, so getPlayer
            // below yields a connected player; the line reads [Teamchat] name -> message, each
            // segment with its own style.
            team.getPlayers().stream().map(Bukkit::getOfflinePlayer).filter(OfflinePlayer::isOnline)
                    .forEach(teamMember -> BingoUtils.sendMessage(teamMember.getPlayer(),
                            IChatBaseComponent.b("[")
                                    .b(IChatBaseComponent.a("team.teamchat", "Teamchat"))
                                    .a(style -> style.a(EnumChatFormat.d).a(true))
                                    .f("] ")
                                    .b(IChatBaseComponent.b(player.getDisplayName())
                                            .a(style -> style.a(EnumChatFormat.o).a(false))
                                            .b(IChatBaseComponent.b(" -> ").a(style -> style.a(EnumChatFormat.i).a(false))
                                                    .b(IChatBaseComponent.b(message).a(style -> style.a(EnumChatFormat.p).a(false))))),
                            false));
        });

        // Uses override() instead of register(), which in CommandAPI replaces any existing command
        // of the same name.
        override();
    }
}
