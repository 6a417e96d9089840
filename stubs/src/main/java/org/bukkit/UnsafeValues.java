// Stand-in for Bukkit's UnsafeValues: advancements loaded from their JSON at run time join the server's list.
package org.bukkit;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.advancements.AdvancementDisplay;
import org.bukkit.advancement.Advancement;
import org.bukkit.craftbukkit.v1_21_R5.advancement.CraftAdvancement;
import org.bukkit.craftbukkit.v1_21_R5.advancement.CraftAdvancementDisplay;
import standin.StandIn;

public class UnsafeValues {
    /**
     * Only the title text, the description and the criteria names are read; frame, icon and other
     * fields in the JSON are ignored.
     */
    public Advancement loadAdvancement(NamespacedKey key, String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject(), d = o.getAsJsonObject("display");
        Advancement a = new CraftAdvancement(key, new CraftAdvancementDisplay(d.getAsJsonObject("title").get("text").getAsString(),
                d.get("description").getAsString(), new AdvancementDisplay()), o.getAsJsonObject("criteria").keySet());
        StandIn.server().advancements.add(a);
        return a;
    }
    public boolean removeAdvancement(NamespacedKey key) { return StandIn.server().advancements.removeIf(a -> a.getKey().equals(key)); }
}
