// Stand-in for Bukkit's NamespacedKey.
package org.bukkit;

/**
 * There are no character checks here, which Bukkit's constructor makes.
 */
public record NamespacedKey(String namespace, String key) {
    public NamespacedKey(org.bukkit.plugin.Plugin plugin, String key) { this(plugin.getName().toLowerCase(), key); }
    public static NamespacedKey minecraft(String key) { return new NamespacedKey("minecraft", key); }
    public String getKey() { return key; }
    @Override public String toString() { return namespace + ":" + key; }
}
