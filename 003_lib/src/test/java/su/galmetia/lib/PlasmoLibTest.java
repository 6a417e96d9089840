/*
 * Tests PlasmoLib's NATS and MySQL helpers against live servers, so each check sends real traffic
 * or opens real connections. The Bukkit cases write NatsUser's config, boot the StandIn server
 * with PlasmoLib and NatsUser, then drive its life cycle with the "stop" and "restart" commands.
 * The BungeeCord cases build a bare Plugin and call NatsLib directly. assertDelivers sends a
 * message round trip over a client's own connection, and assertClosed checks that connection's
 * status after a disconnect.
 */
package su.galmetia.lib;

import static org.junit.jupiter.api.Assertions.*;

import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import io.nats.client.AuthenticationException;
import io.nats.client.Subscription;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandIn;

import su.galmetia.lib.mysql.MySQL;
import su.galmetia.lib.nats.NatsClient;
import su.galmetia.lib.nats.NatsLib;

/** Runs against the NATS server and MariaDB that .ci/run starts; settings from the environment. */
class PlasmoLibTest {
    /**
     * Defaults suit a local server; the environment variable of the same name overrides each one.
     */
    static final String HOST = env("NATS_HOST", "127.0.0.1"), TOKEN = env("NATS_TOKEN", "plasmo-token");
    static final int PORT = Integer.parseInt(env("NATS_PORT", "4222"));

    /**
     * getOrDefault falls back only when the variable is unset, so a variable set to an empty
     * string is used as it is.
     */
    static String env(String name, String fallback) {
        return System.getenv().getOrDefault(name, fallback);
    }

    /** A BungeeCord plug-in of the tests' own: no proxy here, so its test constructor. */
    static class BungeePlugin extends Plugin {
        BungeePlugin() {
            super(null, null);
        }
    }

    static String natsYaml(String subject) {
        // Builds the nats section that both config kinds read: for subject "user" it yields ip,
        // port, secret and subject keys under nats, the paths NatsClient looks up.
        return "nats:\n  ip: " + HOST + "\n  port: " + PORT + "\n  secret: " + TOKEN + "\n  subject: " + subject + "\n";
    }

    /**
     * Opens a new connection through MySQL.connect on each call, so a test can check that the
     * library later closes connections made this way.
     */
    static Connection mysql() throws Exception {
        return MySQL.connect(env("MYSQL_HOST", "127.0.0.1"), Integer.parseInt(env("MYSQL_PORT", "3306")),
                env("MYSQL_DATABASE", "plasmo"), env("MYSQL_USER", "plasmo"), env("MYSQL_PASSWORD", "plasmo-pass"));
    }

    /** A message published on the client's subject through its connection reaches a subscriber. */
    static void assertDelivers(NatsClient client) throws Exception {
        // The subscription must exist before publishing, because core NATS keeps no messages: one
        // published with no subscriber is dropped, and nextMessage would time out.
        Subscription subscription = client.getConnection().subscribe(client.getSubject());
        client.getConnection().publish(client.getSubject(), "ping".getBytes());
        // nextMessage returns null after 5 seconds with no message, so getData then throws and the
        // test fails.
        assertEquals("ping", new String(subscription.nextMessage(Duration.ofSeconds(5)).getData()));
    }

    static void assertClosed(NatsClient client) {
        assertEquals(io.nats.client.Connection.Status.CLOSED, client.getConnection().getStatus());
    }

    /** The stand-in server with PlasmoLib and NatsUser, whose config holds the NATS settings. */
    static StandIn start(Path folder) throws Exception {
        // The folder must exist before the config is written, and the config must exist before the
        // server starts, because NatsUser calls NatsLib.init from onEnable.
        Files.createDirectories(folder.resolve("plugins/NatsUser"));
        Files.writeString(folder.resolve("plugins/NatsUser/config.yml"), natsYaml("user"));
        return StandIn.start(folder);
    }

    @Test
    void plasmoLibEnablesAndClosesEverythingWhenDisabled(@TempDir Path folder) throws Exception {
        // Each CommandAPI log line is recorded with " when enabled" added if PlasmoLib was already
        // enabled at that moment, so the expected list shows onLoad logging before enabling and
        // onEnable logging during it.
        List<String> logged = new ArrayList<>();
        Logger commandApi = Logger.getLogger("CommandAPI");
        commandApi.addHandler(new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage() + (Bukkit.getPluginManager().getPlugin("PlasmoLib").isEnabled() ? " when enabled" : ""));
            }

            public void flush() {
            }

            public void close() {
            }
        });
        StandIn s = start(folder);
        assertTrue(s.server.getPluginManager().getPlugin("PlasmoLib").isEnabled());
        assertEquals(List.of("Loaded with verbose output", "Enabled when enabled"), logged);
        NatsClient client = NatsLib.get(s.server.getPluginManager().getPlugin("NatsUser"));
        // Opened before stop, so the test checks that stopping PlasmoLib also closes a connection
        // made through MySQL.connect outside it.
        Connection connection = mysql();
        s.run("stop");
        assertFalse(s.server.getPluginManager().getPlugin("PlasmoLib").isEnabled());
        assertClosed(client);
        assertTrue(connection.isClosed());
    }

    @Test
    void javaPluginConnectsWithItsConfig(@TempDir Path folder) throws Exception {
        StandIn s = start(folder);
        NatsClient client = NatsLib.get(s.server.getPluginManager().getPlugin("NatsUser"));
        assertEquals("user", client.getSubject());
        assertDelivers(client);
        // Only NatsUser called NatsLib.init, so PlasmoLib itself has no client and get gives null.
        assertNull(NatsLib.get(s.server.getPluginManager().getPlugin("PlasmoLib")));
        s.stop();
    }

    /** depend: NatsUser is enabled after PlasmoLib and uses its classes, also when a restart loads both afresh. */
    @Test
    void dependingPluginUsesPlasmoLibAfterRestart(@TempDir Path folder) throws Exception {
        StandIn s = start(folder);
        s.run("restart");
        Object user = s.server.getPluginManager().getPlugin("NatsUser");
        // The fields are read by reflection on the instance's own class rather than through a
        // cast, so the check still works when the restarted plug-in's class comes from another
        // class loader.
        assertTrue((boolean) user.getClass().getField("plasmoLibEnabledFirst").get(user));
        Connection connection = (Connection) user.getClass().getField("connection").get(user);
        s.run("stop");
        assertTrue(connection.isClosed());
    }

    @Test
    void bungeePluginConnectsWithItsConfiguration() throws Exception {
        Plugin plugin = new BungeePlugin();
        // The YAML is parsed from a string, with no file involved, and passed to the BungeeCord
        // overload of init.
        Configuration config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(natsYaml("bungee"));
        NatsLib.init(plugin, config);
        assertEquals("bungee", NatsLib.get(plugin).getSubject());
        assertDelivers(NatsLib.get(plugin));
    }

    @Test
    void initWithValuesConnectsAndReplacesTheClient() throws Exception {
        Plugin plugin = new BungeePlugin();
        NatsLib.init(plugin, HOST, PORT, TOKEN, "first");
        NatsClient first = NatsLib.get(plugin);
        // A second init for the same plug-in stores a new client in place of the first, with the
        // new subject.
        NatsLib.init(plugin, HOST, PORT, TOKEN, "second");
        assertNotSame(first, NatsLib.get(plugin));
        assertEquals("second", NatsLib.get(plugin).getSubject());
        assertDelivers(NatsLib.get(plugin));
    }

    @Test
    void disconnectClosesOnePluginsClientOrAll() throws Exception {
        Plugin one = new BungeePlugin(), other = new BungeePlugin();
        NatsLib.init(one, HOST, PORT, TOKEN, "one");
        NatsLib.init(other, HOST, PORT, TOKEN, "other");
        // Disconnecting one plug-in leaves the other's client open. The no-argument form then
        // closes every client, and get still returns the closed clients.
        NatsLib.disconnect(one);
        assertClosed(NatsLib.get(one));
        assertDelivers(NatsLib.get(other));
        NatsLib.disconnect();
        assertClosed(NatsLib.get(other));
    }

    @Test
    void wrongSecretFailsWithWhatJnatsReports() {
        // A refused token shows up as jnats' AuthenticationException, which NatsClient wraps in
        // UncheckedIOException. The server's "Authorization Violation" text is kept in the
        // message.
        UncheckedIOException e = assertThrows(UncheckedIOException.class,
                () -> NatsLib.init(new BungeePlugin(), HOST, PORT, "wrong-" + TOKEN, "refused"));
        assertInstanceOf(AuthenticationException.class, e.getCause());
        assertTrue(e.getMessage().contains("Authorization Violation"), e.getMessage());
    }

    @Test
    void mysqlOpensAndDisconnectCloses() throws Exception {
        Connection connection = mysql();
        // A parameterised SELECT checks the connection end to end: the 42 bound to ? comes back as
        // the only column of the single row.
        PreparedStatement statement = connection.prepareStatement("SELECT ?");
        statement.setInt(1, 42);
        ResultSet result = statement.executeQuery();
        assertTrue(result.next());
        assertEquals(42, result.getInt(1));
        // The no-argument disconnect closes connections opened earlier through MySQL.connect,
        // including the one just used.
        MySQL.disconnect();
        assertTrue(connection.isClosed());
    }
}
