// Stand-in for Bukkit's PluginDescriptionFile: a plugin.yml read as a map.
package org.bukkit.plugin;

import java.util.Map;

@SuppressWarnings("unchecked")
public class PluginDescriptionFile {
    private final Map<String, Object> yml;

    public PluginDescriptionFile(Map<String, Object> yml) { this.yml = yml; }

    public String getName() { return (String) yml.get("name"); }
    public String getMain() { return (String) yml.get("main"); }
    public Map<String, Map<String, Object>> getCommands() { return (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of()); }
    public Map<String, Map<String, Object>> getPermissions() { return (Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of()); }
}
