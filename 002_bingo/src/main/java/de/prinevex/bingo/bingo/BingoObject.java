package de.prinevex.bingo.bingo;

import de.prinevex.bingo.bingo.settings.AllowEnchantmentsSetting;
import de.prinevex.bingo.bingo.settings.BingoSetting;
import de.prinevex.bingo.bingo.settings.EndSetting;
import de.prinevex.bingo.bingo.settings.NetherSetting;
import de.prinevex.bingo.bingo.settings.ObjectTypesSetting;
import de.prinevex.bingo.utils.BingoDifficulty;
import de.prinevex.bingo.utils.eisutils.builder.ItemBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.minecraft.EnumChatFormat;
import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.chat.IChatMutableComponent;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.advancement.Advancement;
import org.bukkit.block.Biome;
import org.bukkit.entity.EntityType;
import org.bukkit.generator.structure.Structure;
import org.bukkit.inventory.ItemStack;

/**
 * An object on the bingo board: an item, advancement, entity, biome or structure, with its
 * difficulty and the dimension it is found in. Every object created is listed here; the selected
 * ones are the board of the current game.
 */
public abstract class BingoObject<T>
{
    private static final List<BingoObject<?>> objects = new ArrayList<>();
    private static final List<BingoObject<?>> selectedObjects = new ArrayList<>();

    final T object;
    final World.Environment dimension;
    private final Class<T> objectClass;
    private final String foundVerb;
    private BingoDifficulty difficulty;

    BingoObject(T object, Class<T> objectClass, String foundVerb, BingoDifficulty difficulty, World.Environment dimension)
    {
        this.object = object;
        this.objectClass = objectClass;
        this.foundVerb = foundVerb;
        this.difficulty = difficulty;
        this.dimension = dimension;
        objects.add(this);
    }

    /**
     * The board of the current game, live, so a skipped object can be taken off it.
     */
    public static List<BingoObject<?>> getSelectedObjects()
    {
        return selectedObjects;
    }

    public static <B extends BingoObject<?>> List<B> getBingoObjects(Class<B> clazz)
    {
        return objects.stream().filter(clazz::isInstance).map(clazz::cast).toList();
    }

    /**
     * The five object types, in menu order.
     */
    @SuppressWarnings("unchecked")
    public static Class<? extends BingoObject<?>>[] getClasses()
    {
        return new Class[]{BingoItem.class, BingoAdvancement.class, BingoEntity.class, BingoBiome.class, BingoStructure.class};
    }

    public static Material getIcon(Class<?> clazz)
    {
        return new Material[]{Material.DIAMOND, Material.BOOK, Material.ZOMBIE_HEAD, Material.GRASS_BLOCK, Material.CHEST}[Arrays.asList(getClasses()).indexOf(clazz)];
    }

    /**
     * A new component on every call.
     */
    public static IChatMutableComponent getName(Class<?> clazz)
    {
        String name = clazz.getSimpleName().substring("Bingo".length());
        return IChatBaseComponent.a("bingo.type." + name.toLowerCase(), name);
    }

    /**
     * Chooses a new board: for each type, as many objects as ObjectTypesSetting gives it, at random
     * among those that are not DISABLED and whose dimension is allowed. The Nether setting off
     * leaves out Nether and End objects, the End setting off End objects; enchanted items need
     * AllowEnchantmentsSetting. The future is complete on return.
     */
    public static CompletableFuture<Void> calculateNewSelectedObjects()
    {
        boolean nether = BingoSetting.getSetting(NetherSetting.class).getValue();
        boolean end = nether && BingoSetting.getSetting(EndSetting.class).getValue();
        boolean enchantments = BingoSetting.getSetting(AllowEnchantmentsSetting.class).getValue();
        Map<Class<? extends BingoObject<?>>, Integer> types = BingoSetting.getSetting(ObjectTypesSetting.class).getValue();

        selectedObjects.clear();
        for(Class<? extends BingoObject<?>> clazz : getClasses())
        {
            List<BingoObject<?>> candidates = objects.stream().filter(clazz::isInstance)
                    .filter(bingoObject -> bingoObject.difficulty != BingoDifficulty.DISABLED)
                    .filter(bingoObject -> bingoObject.dimension == World.Environment.NORMAL || (bingoObject.dimension == World.Environment.NETHER ? nether : end))
                    .filter(bingoObject -> enchantments || !(bingoObject.object instanceof ItemStack item && item.getType().name().startsWith("ENCHANTED_")))
                    .collect(Collectors.toCollection(ArrayList::new));
            Collections.shuffle(candidates);
            selectedObjects.addAll(candidates.subList(0, Math.min(types.getOrDefault(clazz, 0), candidates.size())));
        }
        return CompletableFuture.completedFuture(null);
    }

    /**
     * A translatable name whose fallback is the key in words, e.g. "DIAMOND_PICKAXE" gives
     * "Diamond Pickaxe".
     */
    static IChatMutableComponent translatable(String prefix, String key)
    {
        String fallback = Arrays.stream(key.toLowerCase().split("_")).map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1)).collect(Collectors.joining(" "));
        return IChatBaseComponent.a(prefix + key.toLowerCase(), fallback);
    }

    /**
     * The icon shows the type's icon (an item itself) under the object's name, coloured by its
     * dimension as the colour explanation says.
     */
    public ItemStack asDisplayIcon()
    {
        EnumChatFormat color = new EnumChatFormat[]{EnumChatFormat.p, EnumChatFormat.n, EnumChatFormat.o}[dimension.ordinal()];
        return new ItemBuilder(object instanceof ItemStack item ? item.getType() : getIcon(getClass())).setName(getName().a(style -> style.a(color).b(false))).build();
    }

    /**
     * Entities, biomes and structures are named by their type's translation key, e.g.
     * "entity.minecraft.zombie".
     */
    public IChatMutableComponent getName()
    {
        return translatable(getClass().getSimpleName().substring("Bingo".length()).toLowerCase() + ".minecraft.", getKey());
    }

    public IChatMutableComponent getFoundVerb()
    {
        return IChatBaseComponent.a("bingo.found." + getClass().getSimpleName().substring("Bingo".length()).toLowerCase(), foundVerb);
    }

    /**
     * The key in the objects file: an enum constant's name unless overridden.
     */
    String getKey()
    {
        return ((Enum<?>) object).name();
    }

    public T getObject()
    {
        return object;
    }

    public Class<T> getObjectClass()
    {
        return objectClass;
    }

    public boolean isSimilarObject(T other)
    {
        return object.equals(other);
    }

    public BingoDifficulty getDifficulty()
    {
        return difficulty;
    }

    public void setDifficulty(BingoDifficulty difficulty)
    {
        this.difficulty = difficulty;
    }

    public boolean hasFound(BingoTeam team)
    {
        return team.hasFoundBingoItem(this);
    }

    /**
     * An item: any stack of its material counts.
     */
    public static final class BingoItem extends BingoObject<ItemStack>
    {
        BingoItem(Material material, BingoDifficulty difficulty, World.Environment dimension)
        {
            super(new ItemStack(material), ItemStack.class, "obtained", difficulty, dimension);
        }

        @Override
        public IChatMutableComponent getName()
        {
            return translatable(object.getType().isBlock() ? "block.minecraft." : "item.minecraft.", getKey());
        }

        @Override
        String getKey()
        {
            return object.getType().name();
        }

        @Override
        public boolean isSimilarObject(ItemStack other)
        {
            return other.getType() == object.getType();
        }
    }

    /**
     * An advancement; its icon shows the description and the key.
     */
    public static final class BingoAdvancement extends BingoObject<Advancement>
    {
        BingoAdvancement(Advancement advancement, BingoDifficulty difficulty, World.Environment dimension)
        {
            super(advancement, Advancement.class, "completed", difficulty, dimension);
        }

        @Override
        public IChatMutableComponent getName()
        {
            return IChatBaseComponent.a("advancements." + getKey().replace("/", ".") + ".title", object.getDisplay().getTitle());
        }

        @Override
        String getKey()
        {
            return object.getKey().getKey();
        }

        @Override
        public ItemStack asDisplayIcon()
        {
            return new ItemBuilder(super.asDisplayIcon()).setLore(
                    IChatBaseComponent.a("advancements." + getKey().replace("/", ".") + ".description", object.getDisplay().getDescription()).a(EnumChatFormat.h),
                    IChatBaseComponent.b(getKey()).a(EnumChatFormat.i)).build();
        }
    }

    /**
     * An entity type, found by killing one.
     */
    public static final class BingoEntity extends BingoObject<EntityType>
    {
        BingoEntity(EntityType type, BingoDifficulty difficulty, World.Environment dimension)
        {
            super(type, EntityType.class, "killed", difficulty, dimension);
        }
    }

    /**
     * A biome, found by entering it.
     */
    public static final class BingoBiome extends BingoObject<Biome>
    {
        BingoBiome(Biome biome, BingoDifficulty difficulty, World.Environment dimension)
        {
            super(biome, Biome.class, "entered", difficulty, dimension);
        }
    }

    /**
     * A structure, found by entering it.
     */
    public static final class BingoStructure extends BingoObject<Structure>
    {
        BingoStructure(Structure structure, BingoDifficulty difficulty, World.Environment dimension)
        {
            super(structure, Structure.class, "found", difficulty, dimension);
        }
    }
}
