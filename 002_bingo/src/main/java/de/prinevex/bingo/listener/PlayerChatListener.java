/*
 * Replaces normal chat with a server-wide broadcast formatted by game state. In the lobby, a line
 * is the display name, then >> and the message. During team selection, players with a team get a
 * bracketed team tag and their name in the team colour, while others show only their name. In
 * every later state, each line carries either a team tag or a Spectator tag.
 */
package de.prinevex.bingo.listener;

import de.prinevex.bingo.bingo.BingoTeam;
import de.prinevex.bingo.game.GameState;

import java.util.Optional;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.chat.IChatMutableComponent;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_21_R5.CraftServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener
{
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e)
	{
		Optional<BingoTeam> optionalBingoTeam = BingoTeam.getTeam(e.getPlayer().getUniqueId());

		IChatBaseComponent message = switch (GameState.currentGameState)
		{
			case LOBBY -> IChatBaseComponent.b(e.getPlayer().getDisplayName()).a(EnumChatFormat.h)
					.b(IChatBaseComponent.b(" >> ").a(EnumChatFormat.i).f(e.getMessage()).a(EnumChatFormat.h));
			// In team selection, players without a team get no bracketed tag. In the later states
			// they are shown as Spectator instead.
			case TEAM_SELECT -> (optionalBingoTeam.map(bingoTeam -> IChatBaseComponent.b("[").a(EnumChatFormat.i)
					.b(bingoTeam.getName()).b(IChatBaseComponent.b("] ").a(EnumChatFormat.i)
					.b(IChatBaseComponent.b(e.getPlayer().getDisplayName()).a(EnumChatFormat.a(bingoTeam.getColor().getChar()))))))
					.orElse(IChatBaseComponent.i().a(EnumChatFormat.h).b(IChatBaseComponent.b(e.getPlayer().getDisplayName()).a(EnumChatFormat.h)))
					.b(IChatBaseComponent.b(" >> ").a(EnumChatFormat.i).f(e.getMessage()).a(EnumChatFormat.h));
			default ->
					IChatBaseComponent.b("[").a(EnumChatFormat.i).b(optionalBingoTeam.map(bingoTeam -> bingoTeam.getName().b(IChatBaseComponent.b("] ").a(EnumChatFormat.i)
									.b(IChatBaseComponent.b(e.getPlayer().getDisplayName()).a(EnumChatFormat.a(bingoTeam.getColor().getChar())))))
							.orElse(IChatBaseComponent.a("game.Spectator", "Spectator").a(EnumChatFormat.h).b(IChatBaseComponent.b("] ").a(EnumChatFormat.i).b(IChatBaseComponent.b(e.getPlayer().getDisplayName()).a(EnumChatFormat.h))))
							.b(IChatBaseComponent.b(" >> ").a(EnumChatFormat.i).f(e.getMessage()).a(EnumChatFormat.h)));
		};

		// Cancelling stops the default chat line, so only the formatted broadcast below reaches
		// players.
		e.setCancelled(true);

		((CraftServer) Bukkit.getServer()).getHandle().broadcastMessage(new IChatBaseComponent[]{message});
	}
}
