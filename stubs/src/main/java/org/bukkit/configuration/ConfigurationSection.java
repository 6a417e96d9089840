// Stand-in for Bukkit's ConfigurationSection: nested maps addressed by dotted paths.
package org.bukkit.configuration;

import java.util.*;
import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    protected ConfigurationSection root, defaults;
    private final String path;

    protected ConfigurationSection() { root = this; path = ""; }
    protected ConfigurationSection(ConfigurationSection root, String path) { this.root = root; this.path = path; }

    public void setDefaults(ConfigurationSection defaults) { root.defaults = defaults; }

    public Object get(String p) {
        return get(p, root.defaults == null || root.defaults == this ? null : root.defaults.get(path.isEmpty() ? p : path + "." + p));
    }
    public Object get(String p, Object def) {
        int dot = p.indexOf('.');
        if (dot < 0) return map.containsKey(p) ? map.get(p) : def;
        return map.get(p.substring(0, dot)) instanceof ConfigurationSection s ? s.get(p.substring(dot + 1), def) : def;
    }
    public void set(String p, Object value) {
        int dot = p.indexOf('.');
        if (dot >= 0) {
            String head = p.substring(0, dot);
            if (!(map.get(head) instanceof ConfigurationSection) && value == null) return;
            ConfigurationSection s = map.get(head) instanceof ConfigurationSection c ? c : createSection(head);
            s.set(p.substring(dot + 1), value);
        } else if (value == null) map.remove(p);
        else if (value instanceof Map<?, ?> m) createSection(p, m);
        else map.put(p, value);
    }
    public ConfigurationSection createSection(String p) {
        int dot = p.lastIndexOf('.');
        if (dot >= 0) {
            ConfigurationSection parent = getConfigurationSection(p.substring(0, dot));
            return (parent != null ? parent : createSection(p.substring(0, dot))).createSection(p.substring(dot + 1));
        }
        ConfigurationSection s = new ConfigurationSection(root, path.isEmpty() ? p : path + "." + p);
        map.put(p, s);
        return s;
    }
    public ConfigurationSection createSection(String p, Map<?, ?> values) {
        ConfigurationSection s = createSection(p);
        values.forEach((k, v) -> s.set(String.valueOf(k), v));
        return s;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        map.forEach((k, v) -> {
            keys.add(k);
            if (deep && v instanceof ConfigurationSection s) s.getKeys(true).forEach(sub -> keys.add(k + "." + sub));
        });
        return keys;
    }
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> values = new LinkedHashMap<>();
        getKeys(deep).forEach(k -> values.put(k, get(k)));
        return values;
    }
    /**
     * When only the defaults hold a section at p, this returns that default section itself, while
     * Bukkit creates an empty section at p in this configuration.
     */
    public ConfigurationSection getConfigurationSection(String p) { return get(p) instanceof ConfigurationSection s ? s : null; }

    public String getString(String p) { return getString(p, null); }
    /**
     * These getters read get(p), so a value in the defaults section wins over an explicit def,
     * unlike Bukkit, where an explicit default skips the defaults.
     */
    public String getString(String p, String def) { Object v = get(p); return v == null ? def : v.toString(); }
    public int getInt(String p) { return getInt(p, 0); }
    public int getInt(String p, int def) { return get(p) instanceof Number n ? n.intValue() : def; }
    public long getLong(String p) { return getLong(p, 0); }
    public long getLong(String p, long def) { return get(p) instanceof Number n ? n.longValue() : def; }
    public boolean getBoolean(String p, boolean def) { return get(p) instanceof Boolean b ? b : def; }
    public List<Integer> getIntegerList(String p) {
        return get(p) instanceof List<?> l ? new ArrayList<>(l.stream().filter(Number.class::isInstance).map(n -> ((Number) n).intValue()).toList()) : new ArrayList<>();
    }
    public ItemStack getItemStack(String p) { return get(p) instanceof ItemStack i ? i : null; }
}
