// Bukkit API stand-in: an online player, in one world, with the inventory they look at.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	private final World world;
	private final Inventory own = new Inventory(36, "Inventory");
	private Inventory open;

	public Player(String name, World world, Set<String> permissions, PrintStream console) {
		super(name, permissions, console);
		this.world = world;
	}

	/**
	 * Fixed at join; a Bukkit player's world follows them.
	 */
	public World getWorld() {
		return world;
	}

	/** The chest inventory open now, else the player's own. */
	public Inventory getOpenInventory() {
		// Bukkit returns an InventoryView instead, with the chest as its top inventory.
		return open != null ? open : own;
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		open = inventory;
		console.println(getName() + " opens " + inventory.getName() + " (" + inventory.getSize() + " slots)");
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) console.println("  slot " + slot + ": " + item.getType() + " " + item.getItemMeta().getDisplayName());
		}
	}

	public void closeInventory() {
		if (open == null) return;
		open = null;
		Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this));
	}
}
