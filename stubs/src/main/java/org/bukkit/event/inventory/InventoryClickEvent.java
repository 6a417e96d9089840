// Stand-in for Bukkit's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final int rawSlot, hotbarButton;
    private final ClickType click;

    public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click, int hotbarButton) {
        super(view); this.rawSlot = rawSlot; this.click = click; this.hotbarButton = hotbarButton;
    }
    public HumanEntity getWhoClicked() { return view.getPlayer(); }
    public int getRawSlot() { return rawSlot; }
    public int getSlot() { return view.convertSlot(rawSlot); }
    public ClickType getClick() { return click; }
    public boolean isLeftClick() { return click.isLeftClick(); }
    public int getHotbarButton() { return hotbarButton; }
    public Inventory getClickedInventory() { return view.getInventory(rawSlot); }
    /**
     * For a negative raw slot this throws here; Bukkit returns null for clicks outside the window.
     */
    public ItemStack getCurrentItem() { return view.getItem(rawSlot); }
}
