package su.galmetia.lib;

import java.sql.Connection;

import org.bukkit.plugin.java.JavaPlugin;

import su.galmetia.lib.nats.NatsLib;

/** A plug-in of the tests' own that takes its NATS client and a MySQL connection from PlasmoLib, as users do. */
public class NatsUser extends JavaPlugin {
    public boolean plasmoLibEnabledFirst;
    public Connection connection;

    @Override
    public void onEnable() {
        plasmoLibEnabledFirst = getServer().getPluginManager().getPlugin("PlasmoLib").isEnabled();
        NatsLib.init(this);
        try {
            connection = PlasmoLibTest.mysql();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
