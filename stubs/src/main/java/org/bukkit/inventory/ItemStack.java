// Stand-in for Bukkit's ItemStack: material, amount, meta; saved in YAML as a map.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }
    public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public ItemStack add(int n) { amount += n; return this; }
    public int getMaxStackSize() { return type.getMaxStackSize(); }
    public boolean hasItemMeta() { return meta != null && !meta.equals(new ItemMeta()); }
    /**
     * Never null here, even for AIR; Bukkit returns null for air.
     */
    public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta.clone(); }
    public boolean setItemMeta(ItemMeta meta) { this.meta = meta == null ? null : meta.clone(); return true; }
    public boolean isSimilar(ItemStack o) { return o != null && o.type == type && getItemMeta().equals(o.getItemMeta()); }
    @Override public ItemStack clone() {
        ItemStack i = new ItemStack(type, amount);
        i.setItemMeta(meta);
        return i;
    }
    @Override public boolean equals(Object o) { return o instanceof ItemStack i && i.amount == amount && isSimilar(i); }
    @Override public int hashCode() { return Objects.hash(type, amount, getItemMeta()); }
    @Override public String toString() { return type + " x" + amount; }

    /**
     * Bukkit omits an amount of 1 and nests name and lore under meta; here amount is always
     * written and they sit at top level.
     */
    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>(Map.of("type", type.name(), "amount", amount));
        ItemMeta m = getItemMeta();
        if (m.hasDisplayName()) map.put("name", m.getDisplayName());
        if (m.hasLore()) map.put("lore", m.getLore());
        return map;
    }
    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
        ItemMeta m = item.getItemMeta();
        m.setDisplayName((String) map.get("name"));
        m.setLore((List<String>) map.get("lore"));
        item.setItemMeta(m);
        return item;
    }
}
