// Stand-in for Bukkit's PersistentDataContainer: keyed values on an item's meta.
package org.bukkit.persistence;

import java.util.*;
import org.bukkit.NamespacedKey;

public class PersistentDataContainer {
    final Map<NamespacedKey, Object> values = new HashMap<>();

    public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { values.put(key, value); }
    public <P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type) { return values.containsKey(key); }
    @SuppressWarnings("unchecked") public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) { return (C) values.get(key); }
    public PersistentDataContainer copy() { PersistentDataContainer c = new PersistentDataContainer(); c.values.putAll(values); return c; }
    @Override public boolean equals(Object o) { return o instanceof PersistentDataContainer c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
}
