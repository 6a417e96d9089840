package su.galmetia.lib;

import org.bukkit.plugin.java.JavaPlugin;

import su.galmetia.lib.nats.NatsLib;

/** A plug-in of the tests' own that takes its NATS client from PlasmoLib, as users do. */
public class NatsUser extends JavaPlugin {
    @Override
    public void onEnable() {
        NatsLib.init(this);
    }
}
