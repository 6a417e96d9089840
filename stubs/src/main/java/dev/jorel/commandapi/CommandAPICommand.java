// Stand-in for CommandAPI's command builder (CommandAPI can't run here): registers a server command that runs the player executor.
package dev.jorel.commandapi;

import dev.jorel.commandapi.arguments.GreedyStringArgument;
import java.util.*;
import java.util.function.BiConsumer;
import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.craftbukkit.v1_21_R5.CraftServer;
import org.bukkit.entity.Player;

public class CommandAPICommand {
    private final String name;
    private String[] aliases = {};
    private String permission;
    private GreedyStringArgument argument;
    private BiConsumer<Player, Map<String, Object>> executor;

    public CommandAPICommand(String name) { this.name = name; }

    public String getName() { return name; }
    public String[] getAliases() { return aliases; }
    public CommandAPICommand withAliases(String... aliases) { this.aliases = aliases; return this; }
    public CommandAPICommand withPermission(String permission) { this.permission = permission; return this; }
    /**
     * The description is dropped here, while CommandAPI keeps it for the command's help.
     */
    public CommandAPICommand withFullDescription(String description) { return this; }
    public CommandAPICommand withArguments(GreedyStringArgument argument) { this.argument = argument; return this; }
    public CommandAPICommand executesPlayer(BiConsumer<Player, Map<String, Object>> executor) { this.executor = executor; return this; }
    public void override() { ((CraftServer) Bukkit.getServer()).commands.remove(name); register(); }

    public void register() {
        Command command = new Command(name) {
            public boolean execute(CommandSender sender, String label, String[] args) {
                if (!(sender instanceof Player p)) sender.sendMessage("This command has no implementations for console");
                else if (argument != null && args.length == 0) p.sendMessage("Unknown or incomplete command");
                else if (testPermission(p)) executor.accept(p, argument == null ? Map.of() : Map.of(argument.nodeName(), String.join(" ", args)));
                return true;
            }
        };
        command.setAliases(List.of(aliases)).setPermission(permission);
        ((CraftServer) Bukkit.getServer()).register("commandapi", command);
    }
}
