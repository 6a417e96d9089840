/*
 * Registers the player-only /bingo command, which opens the sender's team board only while the
 * game is INGAME and the sender has a team. The board is sized from the count of selected objects:
 * small counts get a hopper, dropper or fitted chest, and 54 or more go to a paged scroll view.
 */
package de.prinevex.bingo.commands;

import de.prinevex.bingo.bingo.BingoObject;
import de.prinevex.bingo.bingo.BingoTeam;
import de.prinevex.bingo.game.GameState;
import de.prinevex.bingo.utils.BingoUtils;
import de.prinevex.bingo.utils.eisutils.builder.InventoryBuilder;
import de.prinevex.bingo.utils.eisutils.builder.ScrollInventory;

import java.util.Optional;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.jetbrains.annotations.NotNull;

public non-sealed class BingoCommand extends AbstractCommand implements InventoryHolder
{
    public BingoCommand()
    {
        super("bingo", "command.bingo.description", "Opens the bingo board");
        withPermission("bingo");
        withFullDescription("Opens the bingo board");

        executesPlayer((player, args) ->
        {
            if (GameState.currentGameState != GameState.INGAME)
            {
                BingoUtils.sendMessage(player, IChatBaseComponent.a("game.none", "There is no game running!").a(EnumChatFormat.m), true);
                return;
            }

            Optional<BingoTeam> team = BingoTeam.getTeam(player.getUniqueId());

            if (team.isEmpty())
            {
                BingoUtils.sendMessage(player, IChatBaseComponent.a("team.none", "You are not in any team!").a(EnumChatFormat.m), true);
                return;
            }

            player.openInventory(getBingoInventory(team.get()));
        });

        register();
    }

    private Inventory getBingoInventory(BingoTeam team)
    {
        // A double chest holds 54 slots; at or above this count the board pages instead of using a
        // fixed inventory.
        final int maxInvSize = 54;

        if (BingoObject.getSelectedObjects().size() < maxInvSize)
        {
            // A hopper fits up to 5 items and a dropper exactly 9; counts 6 to 8 and all other
            // counts fall to a chest.
            InventoryType type = switch (BingoObject.getSelectedObjects().size())
            {
                case 9 -> InventoryType.DROPPER;
                case 1, 2, 3, 4, 5 -> InventoryType.HOPPER;
                default -> InventoryType.CHEST;
            };

            int objects = BingoObject.getSelectedObjects().size();
            // Rounds up to whole rows of 9: 18 stays 18, while 10 gives (10 / 9 + 1) * 9 = 18 and
            // 46 gives 54 slots.
            int invSize = objects % 9 == 0 ? objects : ((objects / 9) + 1) * 9;

            InventoryBuilder inventoryBuilder =
                    type == InventoryType.CHEST ? new InventoryBuilder(this, invSize, "Bingo") : new InventoryBuilder(this, type, "Bingo");

            inventoryBuilder.addItems(team.getBingoItems());
            return inventoryBuilder.normal().build();
        }

        // Here the back arrow simply closes the inventory for the player who clicked it.
        return new ScrollInventory(this, IChatBaseComponent.b("Bingo"), team.getBingoItems(), true).setArrowBackEvent(event -> event.getWhoClicked().closeInventory()).start();
    }

    @Override
    public @NotNull Inventory getInventory()
    {
        return null;
    }
}
