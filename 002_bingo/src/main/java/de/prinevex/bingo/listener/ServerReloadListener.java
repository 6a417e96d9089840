/*
 * On a plugin reload, as opposed to the normal startup load, revokes every awarded criterion of
 * every advancement from each online player and sends each of them a Server Reload message. It
 * then builds the spawn platform in the overworld again.
 */
package de.prinevex.bingo.listener;

import de.prinevex.bingo.world.WorldGeneration;
import de.prinevex.bingo.world.WorldManager;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.advancement.AdvancementProgress;
import org.bukkit.craftbukkit.v1_21_R5.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerLoadEvent;

public class ServerReloadListener implements Listener
{
	@EventHandler
	public void onReload(ServerLoadEvent event)
	{
		if(event.getType() != ServerLoadEvent.LoadType.RELOAD)
			return;

		Bukkit.getOnlinePlayers().forEach(player -> {
			Bukkit.advancementIterator().forEachRemaining(advancement -> {
				AdvancementProgress progress = player.getAdvancementProgress(advancement);

				// Revoking each awarded criterion resets the player's progress, so the
				// advancements can be completed and collected again afterwards.
				progress.getAwardedCriteria().forEach(progress::revokeCriteria);
			});

			((CraftPlayer)player).getHandle().g.a(IChatBaseComponent.a("game.reload", "Server Reload!").a(EnumChatFormat.m));
		});

		WorldGeneration.generateSpawnPlatform(WorldManager.overworld);
	}
}
