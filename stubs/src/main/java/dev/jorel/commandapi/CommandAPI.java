// Stand-in for CommandAPI's entry point (CommandAPI can't run here): only the members the plug-ins call.
package dev.jorel.commandapi;

import java.util.logging.Logger;

public class CommandAPI {
    static final Logger LOGGER = Logger.getLogger("CommandAPI");

    public static void onLoad(CommandAPIConfig config) {
        if (config instanceof CommandAPIBukkitConfig c && c.silentLogs) return;
        LOGGER.info(config.verboseOutput ? "Loaded with verbose output" : "Loaded");
    }

    public static void onEnable() {
        LOGGER.info("Enabled");
    }
}
