// Stand-in for Bukkit's Permissible.
package org.bukkit.permissions;

import org.bukkit.plugin.Plugin;

public interface Permissible extends ServerOperator {
    boolean hasPermission(String name);
    PermissionAttachment addAttachment(Plugin plugin);
    PermissionAttachment addAttachment(Plugin plugin, String name, boolean value);
    void recalculatePermissions();
}
