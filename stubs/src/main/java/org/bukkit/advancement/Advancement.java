// Stand-in for Bukkit's Advancement; the server's list of them is CraftServer.advancements.
package org.bukkit.advancement;

import java.util.Collection;
import org.bukkit.NamespacedKey;

public interface Advancement {
    NamespacedKey getKey();
    Collection<String> getCriteria();
    AdvancementDisplay getDisplay();
}
