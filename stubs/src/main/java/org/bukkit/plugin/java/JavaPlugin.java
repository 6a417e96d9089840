// Stand-in for Bukkit's JavaPlugin: set up from its plugin.yml by standin.PluginLoader.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.Map;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;
import standin.PluginLoader;

public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description;
    private final String root;
    private final File dataFolder;
    private final Logger logger;
    private boolean enabled;
    private FileConfiguration config;

    protected JavaPlugin() {
        PluginLoader.Pending p = PluginLoader.pending;
        description = p != null ? p.description() : new PluginDescriptionFile(Map.of("name", getClass().getSimpleName()));
        root = p != null ? p.root() : String.valueOf(getClass().getProtectionDomain().getCodeSource().getLocation());
        dataFolder = new File(p != null ? p.plugins() : new File("plugins"), description.getName());
        logger = Logger.getLogger(description.getName());
    }

    public String getName() { return description.getName(); }
    public PluginDescriptionFile getDescription() { return description; }
    public File getDataFolder() { return dataFolder; }
    public Server getServer() { return Bukkit.getServer(); }
    public Logger getLogger() { return logger; }
    public boolean isEnabled() { return enabled; }
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }
    public void onLoad() {}
    public void onEnable() {}
    public void onDisable() {}
    public PluginCommand getCommand(String name) {
        PluginCommand c = getServer().getPluginCommand(name);
        return c != null && c.getPlugin() == this ? c : null;
    }

    public InputStream getResource(String name) {
        try {
            URLConnection c = URI.create(root + name).toURL().openConnection();
            c.setUseCaches(false);
            return c.getInputStream();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
    public void saveResource(String name, boolean replace) {
        File out = new File(dataFolder, name);
        try (InputStream in = getResource(name)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + name + "' cannot be found");
            if (out.exists() && !replace) return;
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save " + name, e);
        }
    }
    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream defaults = getResource("config.yml");
        if (defaults != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
    }
    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Could not save config.yml", e);
        }
    }
    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }
}
