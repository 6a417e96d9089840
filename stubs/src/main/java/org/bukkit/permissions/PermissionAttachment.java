// Stand-in for Bukkit's PermissionAttachment: permissions a plug-in set on one holder.
package org.bukkit.permissions;

import java.util.*;

public class PermissionAttachment {
    private final Map<String, Boolean> permissions = new LinkedHashMap<>();

    public Map<String, Boolean> getPermissions() { return new LinkedHashMap<>(permissions); }
    public void setPermission(String name, boolean value) { permissions.put(name.toLowerCase(), value); }
}
