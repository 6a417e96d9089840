// Stand-in for Bukkit's Command: a name (and aliases) in the server's command map.
package org.bukkit.command;

import java.util.*;

public abstract class Command {
    private final String name;
    private List<String> aliases = List.of();
    private String permission, usage = "";

    protected Command(String name) { this.name = name; }

    public abstract boolean execute(CommandSender sender, String label, String[] args);

    public String getName() { return name; }
    public List<String> getAliases() { return aliases; }
    public Command setAliases(List<String> aliases) { this.aliases = new ArrayList<>(aliases); return this; }
    public void setPermission(String permission) { this.permission = permission; }
    public String getUsage() { return usage; }
    public Command setUsage(String usage) { this.usage = usage; return this; }
    public boolean testPermission(CommandSender sender) {
        // Checks the whole string as one node, while Bukkit splits it on semicolons and passes on
        // any one.
        if (permission == null || sender.hasPermission(permission)) return true;
        sender.sendMessage("\u00A7cI'm sorry, but you do not have permission to perform this command. Please contact the server administrators if you believe that this is in error.");
        return false;
    }
}
