/*
 * Holds one NATS connection together with the subject its plug-in works on. The two plug-in
 * constructors read nats.ip, nats.port, nats.secret and nats.subject, either from a Bukkit
 * plug-in's config.yml or from a given BungeeCord Configuration, and pass them to the value
 * constructor. That constructor connects at once, so construction either leaves the client
 * connected or throws. disconnect closes the connection that getConnection exposes.
 */
package su.galmetia.lib.nats;

import java.io.IOException;
import java.io.UncheckedIOException;

import io.nats.client.Connection;
import io.nats.client.Nats;
import io.nats.client.Options;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;

import org.bukkit.plugin.java.JavaPlugin;

public class NatsClient {
    private final Connection connection;
    private final String subject;

    public NatsClient(JavaPlugin plugin) {
        this(plugin.getConfig().getString("nats.ip"), plugin.getConfig().getInt("nats.port"),
                plugin.getConfig().getString("nats.secret"), plugin.getConfig().getString("nats.subject"));
    }

    public NatsClient(Plugin plugin, Configuration config) {
        this(config.getString("nats.ip"), config.getInt("nats.port"),
                config.getString("nats.secret"), config.getString("nats.subject"));
    }

    /**
     * Connects to nats://ip:port with the secret as token; what jnats throws is passed on unchecked.
     */
    public NatsClient(String ip, int port, String secret, String subject) {
        this.subject = subject;
        try {
            // The secret is sent as a char-array token. A missing port reads as 0, and a missing
            // secret is null, which throws here before any connection attempt.
            connection = Nats.connect(Options.builder().server("nats://" + ip + ":" + port).token(secret.toCharArray()).build());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // for callers further up the stack.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public Connection getConnection() {
        return connection;
    }

    public String getSubject() {
        return subject;
    }

    public void disconnect() {
        try {
            connection.close();
        } catch (InterruptedException e) {
            // An interrupted close is not retried; only the interrupt flag is restored, so the
            // interrupt is not lost.
            Thread.currentThread().interrupt();
        }
    }
}
