// Stand-in for Bukkit's BlockPlaceEvent.
package org.bukkit.event.block;

import org.bukkit.event.*;

public class BlockPlaceEvent extends Event implements Cancellable {
}
