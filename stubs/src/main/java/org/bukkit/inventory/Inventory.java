// Stand-in for Bukkit's Inventory: slots in memory; empty slots are null.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final InventoryHolder holder;
    private final InventoryType type;
    private final String title;
    private final ItemStack[] items;
    public final List<HumanEntity> viewers = new ArrayList<>();

    public Inventory(InventoryHolder holder, InventoryType type, int size, String title) {
        this.holder = holder; this.type = type; this.title = title; items = new ItemStack[size];
    }

    public InventoryHolder getHolder() { return holder; }
    public InventoryType getType() { return type; }
    public String getTitle() { return title; }
    public int getSize() { return items.length; }
    protected int storageSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item == null || item.getType().isAir() || item.getAmount() <= 0 ? null : item; }
    public ItemStack[] getContents() { return items.clone(); }
    public void setContents(ItemStack[] contents) { for (int i = 0; i < items.length; i++) setItem(i, i < contents.length ? contents[i] : null); }
    public void clear() { Arrays.fill(items, null); }

    // Fills similar stacks first, then empty slots; returns what did not fit, by argument index.
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < stacks.length; n++) {
            ItemStack add = stacks[n].clone();
            for (int pass = 0; pass < 2; pass++)
                for (int i = 0; i < storageSize() && add.getAmount() > 0; i++) {
                    if (pass == 0 ? !add.isSimilar(items[i]) : items[i] != null) continue;
                    if (items[i] == null) items[i] = add.clone().add(-add.getAmount());
                    // Each slot is capped only by the item's own stack size, while Bukkit also
                    // caps it at the inventory's maximum stack size.
                    int moved = Math.min(add.getAmount(), add.getMaxStackSize() - items[i].getAmount());
                    items[i].add(moved);
                    add.add(-moved);
                }
            if (add.getAmount() > 0) left.put(n, add);
        }
        return left;
    }
    public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int n = 0; n < stacks.length; n++) {
            ItemStack rem = stacks[n].clone();
            for (int i = 0; i < items.length && rem.getAmount() > 0; i++) {
                if (!rem.isSimilar(items[i])) continue;
                int moved = Math.min(rem.getAmount(), items[i].getAmount());
                setItem(i, items[i].add(-moved));
                rem.add(-moved);
            }
            if (rem.getAmount() > 0) left.put(n, rem);
        }
        return left;
    }
    public boolean containsAtLeast(ItemStack item, int amount) {
        return Arrays.stream(items).filter(item::isSimilar).mapToInt(ItemStack::getAmount).sum() >= amount;
    }
}
