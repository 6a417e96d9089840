// Stand-in for Bukkit's YamlConfiguration, over SnakeYAML; item stacks are kept as maps tagged "==".
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import java.util.stream.Collectors;
import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.*;

public class YamlConfiguration extends FileConfiguration {
    private static final String ITEM = "org.bukkit.inventory.ItemStack";

    @Override public String saveToString() {
        DumperOptions o = new DumperOptions();
        o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return map.isEmpty() ? "" : new Yaml(o).dump(toYaml(this));
    }
    @Override public void loadFromString(String contents) {
        map.clear();
        // YAML whose top level is not a map leaves this configuration empty, where Bukkit throws
        // InvalidConfigurationException.
        if (new Yaml().load(contents) instanceof Map<?, ?> m) m.forEach((k, v) -> set(String.valueOf(k), fromYaml(v)));
    }

    private static Object toYaml(Object v) {
        if (v instanceof ConfigurationSection s) {
            Map<String, Object> m = new LinkedHashMap<>();
            s.getKeys(false).forEach(k -> m.put(k, toYaml(s.get(k, null))));
            return m;
        }
        // Only item stacks get the "==" tag here, while Bukkit tags every
        // ConfigurationSerializable type.
        if (v instanceof ItemStack i) {
            Map<String, Object> m = new LinkedHashMap<>(Map.of("==", ITEM));
            m.putAll(i.serialize());
            return m;
        }
        return v instanceof List<?> l ? l.stream().map(YamlConfiguration::toYaml).toList() : v;
    }
    @SuppressWarnings("unchecked")
    private static Object fromYaml(Object v) {
        if (v instanceof Map<?, ?> m && ITEM.equals(m.get("=="))) return ItemStack.deserialize((Map<String, Object>) m);
        if (v instanceof Map<?, ?> m) {
            Map<String, Object> out = new LinkedHashMap<>();
            m.forEach((k, x) -> out.put(String.valueOf(k), fromYaml(x)));
            return out;
        }
        return v instanceof List<?> l ? new ArrayList<>(l.stream().map(YamlConfiguration::fromYaml).toList()) : v;
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            if (file.exists()) c.load(file);
        } catch (IOException | RuntimeException e) {
            Bukkit.getLogger().severe("Cannot load " + file + ": " + e);
        }
        return c;
    }
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration c = new YamlConfiguration();
        c.loadFromString(new BufferedReader(reader).lines().collect(Collectors.joining("\n")));
        return c;
    }
}
