/*
 * Registers the player-only /spawn command (permission bingo), teleporting the sender from any
 * world to the overworld spawn point raised 1.5 blocks.
 */
package de.prinevex.bingo.commands;

import de.prinevex.bingo.world.WorldManager;

public non-sealed class SpawnCommand extends AbstractCommand
{
    public SpawnCommand()
    {
        super("spawn", "command.spawn.description", "Teleports you to the starting point");
        withPermission("bingo");
        withFullDescription("Teleports you to the spawn");

        executesPlayer((player, args) -> player.teleport(WorldManager.overworld.getSpawnLocation().add(0, 1.5, 0)));

        register();
    }
}
