// Stand-in for Bukkit's Material: what the plug-ins name, and a few more; (false) = item only.
package org.bukkit;

public enum Material {
    AIR, STONE, COBBLESTONE, DIRT, GRASS_BLOCK, BEDROCK, OAK_LOG, OAK_PLANKS, GLASS, NETHERRACK, END_STONE,
    COAL_ORE, CRAFTING_TABLE, FURNACE, CHEST,
    LIME_STAINED_GLASS_PANE, BARRIER, PLAYER_HEAD, COMPARATOR, WHITE_BED, RED_BED,
    ORANGE_BED, YELLOW_BED, LIME_BED, GREEN_BED, LIGHT_BLUE_BED, BLUE_BED, PINK_BED, PURPLE_BED, ZOMBIE_HEAD,
    COAL(false), IRON_INGOT(false), GOLD_INGOT(false), DIAMOND(false), EMERALD(false),
    STICK(false), WOODEN_AXE(false), STONE_PICKAXE(false), IRON_PICKAXE(false),
    DIAMOND_SWORD(false), BREAD(false), ROTTEN_FLESH(false), BOOK(false), WRITABLE_BOOK(false), CLOCK(false), ARROW(false),
    COMMAND_BLOCK_MINECART(false), TOTEM_OF_UNDYING(false),
    NETHER_STAR(false), ENCHANTED_BOOK(false), BLAZE_ROD(false), IRON_CHESTPLATE(false);

    private final boolean block;

    Material() { this(true); }
    Material(boolean block) { this.block = block; }
    public boolean isBlock() { return block; }
    public boolean isItem() { return this != AIR; }
    public boolean isAir() { return this == AIR; }
    /**
     * Beds, IRON_CHESTPLATE and ENCHANTED_BOOK get 64 here, whereas Bukkit gives each of them a
     * stack size of 1.
     */
    public int getMaxStackSize() { return name().matches(".*_(AXE|PICKAXE|SWORD|SHOVEL|HOE)|TOTEM_OF_UNDYING|WRITABLE_BOOK") ? 1 : 64; }
}
