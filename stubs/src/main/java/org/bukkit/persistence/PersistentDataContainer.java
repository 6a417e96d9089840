// Stand-in for Bukkit's PersistentDataContainer: keyed values on an item's meta.
package org.bukkit.persistence;

import java.util.HashMap;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer extends HashMap<NamespacedKey, Object> {
    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { put(key, value); }
    /**
     * Ignores the type here; Bukkit also checks the stored value's type.
     */
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) { return containsKey(key); }
    @SuppressWarnings("unchecked") public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) { return (C) get(key); }
    public PersistentDataContainer copy() { PersistentDataContainer c = new PersistentDataContainer(); c.putAll(this); return c; }
}
