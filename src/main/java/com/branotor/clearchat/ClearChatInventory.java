/*
 * Builds the two chest-style menus that the command and click handlers open: a 27-slot menu with
 * four clear options, each shown or replaced by a barrier according to the player's permissions,
 * and a 54-slot grid of online players' heads. Each method creates a fresh inventory, fills it and
 * opens it for the given player, and nothing is kept between calls. The titles and item display
 * names set here are the only link to the click handler, which recognises both menus and each
 * option by comparing the exact colour-translated strings, so changing one side without the other
 * makes clicks do nothing.
 */
package com.branotor.clearchat;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class ClearChatInventory implements Listener {

	/**
	 * Looks up the running plugin instance by its main class so the server can be reached to
	 * create inventories; the plugin must already be loaded when an instance is constructed.
	 */
	Plugin plugin = MainClearChat.getPlugin(MainClearChat.class);
	
	/**
	 * Fills four fixed slots, each with its real option or the shared barrier item depending on a
	 * separate permission node, then opens the menu for the player.
	 */
	public void newClearChatInventory(Player player) {
		
		// Defining inventory variables
		String InventoryName = "&8&lClearChat";
		InventoryName = ChatColor.translateAlternateColorCodes('&', InventoryName);
		int slots = 27;
		// A null holder ties the menu to no block or entity, so it is recognised later only by its
		// title.
		Inventory in = plugin.getServer().createInventory(null, slots, InventoryName);
		
		// Defining Items
		ItemStack serverClear = new ItemStack(Material.SKULL_ITEM, 1, (short) 1);
		ItemStack worldClear = new ItemStack(Material.EMERALD, 1);
		ItemStack personClear = new ItemStack(Material.DIAMOND, 1);
		ItemStack otherClear = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		// One barrier stack fills every slot the player lacks permission for; its name matches
		// none of the four option names, so clicking it reaches the no-permission branch of the
		// click handler.
		ItemStack barrier = new ItemStack(Material.BARRIER, 1);
		// Creating ItemMetas to work on
		ItemMeta serverMeta = serverClear.getItemMeta();
		ItemMeta worldMeta = worldClear.getItemMeta();
		ItemMeta personMeta = personClear.getItemMeta();
		ItemMeta otherMeta = otherClear.getItemMeta();
		ItemMeta barrierMeta = barrier.getItemMeta();
		// Sets ItemMeta display names.
		serverMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&4Server Clearchat"));
		worldMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&cWorld Clearchat"));
		personMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&9Self Clear"));
		otherMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&bOther player clear"));
		barrierMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&cNot enough permissions!"));
		// Defining the lore as an ArrayList
		ArrayList<String> serverLore = new ArrayList<String>();
		ArrayList<String> worldLore = new ArrayList<String>();
		ArrayList<String> personLore = new ArrayList<String>();
		ArrayList<String> otherLore = new ArrayList<String>();
		// Adding each string as a line of the lore.
		serverLore.add(ChatColor.translateAlternateColorCodes('&', "&3Clear the chat for "));
		serverLore.add(ChatColor.translateAlternateColorCodes('&', "&3everyone in the server"));
		worldLore.add(ChatColor.translateAlternateColorCodes('&', "&3Clear the chat for "));
		worldLore.add(ChatColor.translateAlternateColorCodes('&', "&3everyone in this world"));
		otherLore.add(ChatColor.translateAlternateColorCodes('&', "&3Clear the chat for"));
		otherLore.add(ChatColor.translateAlternateColorCodes('&', "&3only one person"));
		personLore.add(ChatColor.translateAlternateColorCodes('&', "&3Clear the chat for"));
		personLore.add(ChatColor.translateAlternateColorCodes('&', "&3yourself"));
		// Adding the lore to the ItemMeta 
		serverMeta.setLore(serverLore);
		worldMeta.setLore(worldLore);
		otherMeta.setLore(otherLore);
		personMeta.setLore(personLore);
		// Sets item's itemMeta
		serverClear.setItemMeta(serverMeta);
		worldClear.setItemMeta(worldMeta);
		personClear.setItemMeta(personMeta);
		otherClear.setItemMeta(otherMeta);
		barrier.setItemMeta(barrierMeta);
		// Adds items to inventory depending on permissions
		if(player.hasPermission("clearchat.gui.server")) in.setItem(10, serverClear); else in.setItem(10, barrier);
		if(player.hasPermission("clearchat.gui.world")) in.setItem(12, worldClear); else in.setItem(12, barrier);
		if(player.hasPermission("clearchat.gui.other")) in.setItem(14, otherClear); else in.setItem(14, barrier);
		if(player.hasPermission("clearchat.gui.self")) in.setItem(16, personClear); else in.setItem(16, barrier);
		// Opens the inventory for the player.
		player.openInventory(in);
	}
	
	/**
	 * Puts one head per online player into consecutive slots starting at 0, in the order the
	 * server returns the players, and names each head gold plus the player's exact name.
	 */
	public void newPlayerListInv(Player player) {
		
		// Defining inventory variables
		String InventoryName = "&8&lChoose a player!";
		InventoryName = ChatColor.translateAlternateColorCodes('&', InventoryName);
		int slots = 54;
		Inventory in = plugin.getServer().createInventory(null, slots, InventoryName);
		
		int totalPlayers = plugin.getServer().getOnlinePlayers().size();
		// A 54-slot inventory cannot hold more heads, so with 55 players online the menu is not
		// opened and only the error message is sent.
		if(totalPlayers <= slots) {
			int slot = 0;
			
			for(Player p : plugin.getServer().getOnlinePlayers()) {
				ItemStack onlinePlayer = new ItemStack(Material.SKULL_ITEM, 1, (short) SkullType.PLAYER.ordinal());
				ItemMeta onlineMeta = onlinePlayer.getItemMeta();
				// Gold plus the name is the key the click handler rebuilds for every online player
				// to find which one was clicked.
				onlineMeta.setDisplayName(ChatColor.GOLD + p.getName());
				onlineMeta.setLore(Arrays.asList(ChatColor.translateAlternateColorCodes('&', "&3Click to clear the chat for this player")));
				onlinePlayer.setItemMeta(onlineMeta);
				in.setItem(slot, onlinePlayer);
				slot++;
			}
			
			player.openInventory(in);
		} else {
			player.sendMessage("§cError: Too many players online! The plugin is only made to withstand up to 54 people at the same time!"
					+ " Just give me (PluginDev) a message on Spigot and I will add support for it :)");
		}
	}
	
}
