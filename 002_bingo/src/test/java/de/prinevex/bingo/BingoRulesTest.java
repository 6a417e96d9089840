/*
 * Checks how calculateNewSelectedObjects draws a board from the object-type counts and from the
 * settings for difficulty, dimension and enchantments. All tests share one server and the static
 * settings, so each test puts back the difficulties and dimension switches it changes.
 */
package de.prinevex.bingo;

import static org.junit.jupiter.api.Assertions.*;

import de.prinevex.bingo.bingo.BingoObject;
import de.prinevex.bingo.bingo.settings.AllowEnchantmentsSetting;
import de.prinevex.bingo.bingo.settings.BingoSetting;
import de.prinevex.bingo.bingo.settings.EndSetting;
import de.prinevex.bingo.bingo.settings.NetherSetting;
import de.prinevex.bingo.bingo.settings.ObjectTypesSetting;
import de.prinevex.bingo.utils.BingoDifficulty;
import java.util.List;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.generator.structure.Structure;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Which objects a new board takes. */
class BingoRulesTest
{
    @BeforeAll
    static void start() throws Exception
    {
        BingoLobbyTest.fresh();
    }

    /** Sets the object-type counts (item, advancement, entity, biome, structure) and draws a board. */
    static List<BingoObject<?>> board(int... counts)
    {
        // counts[0] to counts[4] go to item, advancement, entity, biome and structure; board(3, 0,
        // 2, 0, 0) asks for three items and two entities.
        BingoSetting.getSetting(ObjectTypesSetting.class).setValue(Map.of(BingoObject.BingoItem.class, counts[0], BingoObject.BingoAdvancement.class, counts[1],
                BingoObject.BingoEntity.class, counts[2], BingoObject.BingoBiome.class, counts[3], BingoObject.BingoStructure.class, counts[4]));
        BingoObject.calculateNewSelectedObjects();
        return BingoObject.getSelectedObjects();
    }

    static long inDimension(List<BingoObject<?>> board, World.Environment dimension)
    {
        // Every object must be a biome or a structure, or the cast fails, so this is only used on
        // boards drawn with counts in those two places alone.
        return board.stream().filter(o -> (o.getObject() instanceof Biome b ? b.environment : ((Structure) o.getObject()).environment) == dimension).count();
    }

    @Test
    void disabledObjectsStayOffTheBoard()
    {
        // Only the diamond stays enabled; asking for 18 items yields just the diamond, so the
        // board is shorter instead of taking disabled objects.
        BingoObject.getBingoObjects(BingoObject.BingoItem.class).stream().filter(o -> o.getObject().getType() != Material.DIAMOND)
                .forEach(o -> o.setDifficulty(BingoDifficulty.DISABLED));
        assertEquals(List.of(Material.DIAMOND), board(18, 0, 0, 0, 0).stream().map(o -> ((ItemStack) o.getObject()).getType()).toList());
        BingoObject.getBingoObjects(BingoObject.BingoItem.class).forEach(o -> o.setDifficulty(BingoDifficulty.EASY));
    }

    @Test
    void netherAndEndSettingsFilterObjects()
    {
        BingoSetting.getSetting(NetherSetting.class).setValue(true);
        BingoSetting.getSetting(EndSetting.class).setValue(true);
        // With both dimensions on, 7 biomes and 5 structures give 12 objects.
        assertEquals(12, board(0, 0, 0, 7, 5).size());
        BingoSetting.getSetting(EndSetting.class).setValue(false);
        assertEquals(0, inDimension(board(0, 0, 0, 7, 5), World.Environment.THE_END));
        // With the End off, no End object is drawn and two fewer are taken: 10.
        assertEquals(10, BingoObject.getSelectedObjects().size());
        BingoSetting.getSetting(NetherSetting.class).setValue(false);
        BingoSetting.getSetting(EndSetting.class).setValue(true);
        // With the Nether off, only 6 of the 12 remain, and none of them is in the Nether.
        assertEquals(6, board(0, 0, 0, 7, 5).size());
        assertEquals(0, inDimension(BingoObject.getSelectedObjects(), World.Environment.NETHER));
        BingoSetting.getSetting(NetherSetting.class).setValue(true);
    }

    @Test
    void typeCountsAndEnchantedItems()
    {
        List<BingoObject<?>> board = board(3, 0, 2, 0, 0);
        assertEquals(3, board.stream().filter(BingoObject.BingoItem.class::isInstance).count());
        assertEquals(2, board.stream().filter(BingoObject.BingoEntity.class::isInstance).count());
        // Asking for all 18 items gives 17 until AllowEnchantmentsSetting is on; then all 18 are
        // drawn.
        assertEquals(17, board(18, 0, 0, 0, 0).size());
        BingoSetting.getSetting(AllowEnchantmentsSetting.class).setValue(true);
        assertEquals(18, board(18, 0, 0, 0, 0).size());
    }
}
