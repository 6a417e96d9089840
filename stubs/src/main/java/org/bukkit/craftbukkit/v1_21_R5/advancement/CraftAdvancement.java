// Stand-in for CraftBukkit's CraftAdvancement: key, display and criteria; ALL is the small data set the server starts with.
package org.bukkit.craftbukkit.v1_21_R5.advancement;

import java.util.*;
import net.minecraft.advancements.AdvancementDisplay;
import org.bukkit.NamespacedKey;
import org.bukkit.advancement.Advancement;

public record CraftAdvancement(NamespacedKey getKey, CraftAdvancementDisplay getDisplay, Collection<String> getCriteria) implements Advancement {
    /**
     * Seven advancements, each with a single criterion named "done", while the game has many more,
     * each with its own criterion names.
     */
    public static final List<Advancement> ALL = List.of(of("story/mine_stone", "Stone Age", "Mine Stone with your new Pickaxe"),
            of("story/upgrade_tools", "Getting an Upgrade", "Construct a better Pickaxe"), of("story/smelt_iron", "Acquire Hardware", "Smelt an Iron Ingot"),
            of("story/mine_diamond", "Diamonds!", "Acquire diamonds"), of("adventure/totem_of_undying", "Postmortal", "Use a Totem of Undying to cheat death"),
            of("story/enter_the_nether", "We Need to Go Deeper", "Build, light and enter a Nether Portal"), of("story/enter_the_end", "The End?", "Enter the End Portal"));

    public net.minecraft.advancements.AdvancementHolder getHandle() { return new net.minecraft.advancements.AdvancementHolder(new net.minecraft.advancements.Advancement(getKey.getKey().endsWith("/root"))); }

    static CraftAdvancement of(String key, String title, String description) {
        return new CraftAdvancement(NamespacedKey.minecraft(key), new CraftAdvancementDisplay(title, description, new AdvancementDisplay()), List.of("done"));
    }
}
