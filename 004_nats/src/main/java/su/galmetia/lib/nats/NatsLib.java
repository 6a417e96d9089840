/*
 * Keeps one NatsClient per plugin in a shared static map, built from a Bukkit plugin, a BungeeCord
 * plugin with its configuration, or explicit connection values, so callers can later look it up or
 * disconnect it.
 */
package su.galmetia.lib.nats;

import java.util.HashMap;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;

import org.bukkit.plugin.java.JavaPlugin;

public class NatsLib {
    /**
     * Keyed by the plugin object; a repeated init for the same plugin replaces the stored client.
     */
    public static final HashMap<Object, NatsClient> clients = new HashMap<>();

    public static void init(JavaPlugin plugin) {
        clients.put(plugin, new NatsClient(plugin));
    }

    public static void init(Plugin plugin, Configuration config) {
        clients.put(plugin, new NatsClient(plugin, config));
    }

    public static void init(Plugin plugin, String ip, int port, String secret, String subject) {
        clients.put(plugin, new NatsClient(ip, port, secret, subject));
    }

    /**
     * Returns null if no init call registered this plugin.
     */
    public static NatsClient get(Object plugin) {
        return clients.get(plugin);
    }

    /**
     * Clients stay in the map after disconnecting, so get still returns them.
     */
    public static void disconnect(Object plugin) {
        clients.forEach((clientPlugin, natsClient) -> {
            if (clientPlugin.equals(plugin)) natsClient.disconnect();
        });
    }

    public static void disconnect() {
        clients.forEach((plugin, natsClient) -> natsClient.disconnect());
    }
}
