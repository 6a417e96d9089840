// Stand-in for Bukkit's PluginManager: the plug-ins, @EventHandler dispatch by priority, the permissions' defaults.
package org.bukkit.plugin;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Predicate;
import java.util.logging.Level;
import org.bukkit.Bukkit;
import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    public record Handler(Plugin plugin, Listener listener, Method method, EventPriority priority, boolean ignoreCancelled) {}

    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    public final Map<String, String> permissionDefaults = new HashMap<>();

    public void addPlugin(Plugin plugin) { plugins.add(plugin); }
    public Plugin getPlugin(String name) { return plugins.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null); }

    public void enablePlugin(Plugin plugin) { setEnabled(plugin, true); }
    public void disablePlugin(Plugin plugin) { setEnabled(plugin, false); }
    public void disablePlugins() { for (int i = plugins.size() - 1; i >= 0; i--) disablePlugin(plugins.get(i)); }
    private void setEnabled(Plugin plugin, boolean on) {
        try {
            ((JavaPlugin) plugin).setEnabled(on);
        } catch (Throwable e) {
            Bukkit.getLogger().log(Level.SEVERE, "Error occurred while " + (on ? "enabling " : "disabling ") + plugin.getName(), e);
            if (on) disablePlugin(plugin);
        }
        if (on) return;
        Bukkit.getScheduler().cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Throws IllegalStateException here where Bukkit throws IllegalPluginAccessException.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            // Skips a bad handler signature silently; Bukkit logs an error for it.
            if (h == null || m.isBridge() || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            m.setAccessible(true);
            handlers.add(new Handler(plugin, listener, m, h.priority(), h.ignoreCancelled()));
        }
    }
    public void unregister(Predicate<Handler> which) { handlers.removeIf(which); }

    public void callEvent(Event event) {
        for (Handler h : handlers.stream().sorted(Comparator.comparing(Handler::priority)).toList()) {
            if (!h.method.getParameterTypes()[0].isInstance(event) || !h.plugin.isEnabled()) continue;
            if (h.ignoreCancelled && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                h.plugin.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
