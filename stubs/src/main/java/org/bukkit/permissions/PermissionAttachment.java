// Stand-in for Bukkit's PermissionAttachment: permissions a plug-in set on one holder.
package org.bukkit.permissions;

import java.util.*;
import org.bukkit.plugin.Plugin;

public class PermissionAttachment {
    private final Permissible permissible;
    private final Map<String, Boolean> permissions = new LinkedHashMap<>();

    public PermissionAttachment(Plugin plugin, Permissible permissible) { this.permissible = permissible; }

    public Map<String, Boolean> getPermissions() { return new LinkedHashMap<>(permissions); }
    public void setPermission(String name, boolean value) { permissions.put(name.toLowerCase(), value); }
    public void unsetPermission(String name) { permissions.remove(name.toLowerCase()); }
    public boolean remove() { permissible.removeAttachment(this); return true; }
}
