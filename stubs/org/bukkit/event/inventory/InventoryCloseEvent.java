// Bukkit API stand-in: a player closes the inventory they looked at.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class InventoryCloseEvent extends Event {
	public InventoryCloseEvent(Player player) {
		super(player);
	}
}
