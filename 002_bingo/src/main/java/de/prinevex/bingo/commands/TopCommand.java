/*
 * Registers the player-only /top command, placing the sender 1.5 blocks above the highest block at
 * their position; in the Nether it instead sends them to the overworld spawn, without the offset.
 */
package de.prinevex.bingo.commands;

import de.prinevex.bingo.world.WorldManager;

import org.bukkit.World;

public non-sealed class TopCommand extends AbstractCommand
{
    public TopCommand()
    {
        super("top", "command.top.description", "Teleports you to the highest block at your location");
        withPermission("bingo");
        withFullDescription("Teleports you to the highest block at your position");

        executesPlayer((player, args) ->
        {
            if (player.getWorld().getEnvironment() == World.Environment.NETHER)
                player.teleport(WorldManager.overworld.getSpawnLocation());
            else
                player.teleport(player.getWorld().getHighestBlockAt(player.getLocation()).getLocation().add(0, 1.5, 0));
        });

        register();
    }
}
