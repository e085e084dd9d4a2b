/*
 * Clears chat by sending 100 blank lines to the chosen recipients, either from the clearchat
 * command or from the menus built by ClearChatInventory, and lets admins mute chat for everyone
 * else. Commands and menu clicks share the config-backed messages, the inGUI list of players with
 * a menu open, and the chat flag read by the chat listener. A player reaches the player-list menu
 * only by opening the main menu with the command and clicking the other-player option. The click
 * handler tells menus and options apart by title and display-name strings that must match those in
 * ClearChatInventory.
 */
package com.branotor.clearchat;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClearChat extends JavaPlugin implements Listener {

	/**
	 * Registers this same object as the listener, so the chat, click and close handlers below
	 * share its fields with the command handler.
	 */
	public void onEnable() {
		// Config initialization
		this.saveConfig();
		// With copyDefaults on, the following save writes the bundled default values for any keys
		// missing from the saved config, so the message lookups used throughout find their keys.
		getConfig().options().copyDefaults(true);
		this.saveConfig();
		
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
	}
	/**
	 * Players who opened a menu through this plugin; added when a menu opens, removed when they
	 * close any inventory, and used to cancel every click they make in between.
	 */
	ArrayList<Player> inGUI = new ArrayList<Player>();
	/**
	 * Global chat switch flipped by togglechat and read by the asynchronous chat listener; it
	 * starts enabled each time the plugin is enabled.
	 */
	Boolean chat = true;
	
	// Commands
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("clearchat")) {
			if(args.length == 0) {
				// The menu is offered only when the config enables it and the sender holds
				// clearchat.gui; otherwise the plain server-wide clear requires clearchat.use.
				if(getConfig().getBoolean("options.gui-enabled") && sender.hasPermission("clearchat.gui")) {
					// A sender that is not a player, such as the console, cannot open a menu, so
					// it gets the server-wide clear instead.
					if(!(sender instanceof Player)) {
						// Clears the chat of every online player.
						for(Player p : Bukkit.getOnlinePlayers()) {
							for(int i = 0; i<100; i++) {
								p.sendMessage("");
							}
						}
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.cleared-chat")));
						return true;
					}
					Player player = (Player) sender;
					ClearChatInventory ci = new ClearChatInventory();
					ci.newClearChatInventory(player);
					// Recorded after opening so the click handler cancels this player's clicks
					// until the close event removes them.
					inGUI.add(player);
				} else {
					if(sender.hasPermission("clearchat.use")) {
						// Clears the chat of every online player.
						for(Player p : Bukkit.getOnlinePlayers()) {
							for(int i = 0; i<100; i++) {
								p.sendMessage("");
							}
						}
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.cleared-chat")));
						return true;
					} else {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("error.no-permission")));
						return true;
					}
				}
			} else if(args.length == 1) {
				if(args[0].equalsIgnoreCase("reload")) {
					if(sender.hasPermission("clearchat.admin")) {
						// Re-reads the file before saving, so edits made on disk are kept instead
						// of being overwritten by the copy in memory.
						reloadConfig();
						this.saveConfig();
						
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.reload-config")));
						return true;
					} else {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("error.no-permission")));
						return true;
					}
				} else if(args[0].equalsIgnoreCase("gui")) {
					if(sender.hasPermission("clearchat.admin")) {
						String path = "options.gui-enabled";
						// Flips the stored flag and saves at once so the choice survives restarts;
						// this branch has no return of its own and ends at the shared return at
						// the bottom.
						if(getConfig().getBoolean(path)) {
							getConfig().set(path, false);
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + "§cDisabled GUI");
						} else {
							getConfig().set(path, true);
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + "§aEnabled GUI");
						}
						this.saveConfig();
					} else {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("error.no-permission")));
						return true;
					}
				} else {
					if(!sender.hasPermission("clearchat.use")) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("error.no-permission")));
						return true;
					}
					// Any other single argument is taken as a player name; null means no online
					// player matched, and the sender is told so.
					Player target = Bukkit.getPlayer(args[0]);
					if(target == null) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("error.no-player")));
						return true;
					} else {
						for(int i = 0; i < 100; i++) {
							target.sendMessage(ChatColor.RED + " ");
						}
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.cleared-chat-message")));
						// The target's name is appended to the message text before colour
						// translation, so colour codes in the config apply to the name too.
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.cleared-chat-person") + target.getName()));
						return true;
					}
				}
			}
		}
		
		// Toggles the chat on or off
		else if(cmd.getName().equalsIgnoreCase("togglechat")) {
			if(sender.hasPermission("clearchat.admin")) {
				if(chat) {
					chat = false;
					// Everyone except the sender is told about the change; the sender gets a
					// separate confirmation instead.
					for(Player p : Bukkit.getOnlinePlayers()) {
						if(!p.equals(sender)) {
							p.sendMessage("§cChat has been disabled");
						}
					}
					sender.sendMessage("§aDisabled Chat");
				} else {
					chat = true;
					for(Player p : Bukkit.getOnlinePlayers()) {
						if(!p.equals(sender)) {
							p.sendMessage("§aChat has been enabled");
						}
					}
					sender.sendMessage("§aEnabled Chat");
				}
			} else {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("error.no-permission")));
				return true;
			}
		}
		
		return true;
	}
	
	// Events
	@EventHandler
	public void chat(AsyncPlayerChatEvent e) {
		// Admins can always chat; everyone else has their message cancelled while the flag is off
		// and receives a notice.
		Player player = e.getPlayer();
		if(!player.hasPermission("clearchat.admin")) {
			if(!chat) {
				e.setCancelled(true);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + "§cChat has been disabled!");
			}
		}
		
	}
	
	@EventHandler
	public void invenClick(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		Inventory open = e.getInventory();
		ItemStack item = e.getCurrentItem();
		
		// These titles must equal the ones ClearChatInventory sets, since the title is the only
		// way a menu is recognised here.
		String ClearInvName = "&8&lClearChat";
		String PlayerListName = "&8&lChoose a player!";
		ClearInvName = ChatColor.translateAlternateColorCodes('&', ClearInvName);
		PlayerListName = ChatColor.translateAlternateColorCodes('&', PlayerListName);
		
		if(open == null) return;
		
		if(open.getName().equals(ClearInvName)) {
			// Cancelling keeps items from being taken out of the menu; clicks on empty slots or
			// unnamed items are then ignored.
			e.setCancelled(true);
			if(item == null || !item.hasItemMeta()) return;
			if(item.getItemMeta().getDisplayName() == null) return;
			
			// Defines item names.
			String serverName = ChatColor.translateAlternateColorCodes('&', "&4Server Clearchat");
			String worldName = ChatColor.translateAlternateColorCodes('&', "&cWorld Clearchat");
			String selfName = ChatColor.translateAlternateColorCodes('&', "&9Self Clear");
			String otherName = ChatColor.translateAlternateColorCodes('&', "&bOther player clear");
			// Options are matched by their coloured display names; the barrier, or any other named
			// item, falls through to the final no-permission branch.
			if(item.getItemMeta().getDisplayName().equals(serverName)) {
				// Clears the chat of everyone on the server.
				for(Player p : Bukkit.getOnlinePlayers()) {
					for(int i = 0; i<100; i++) {
						p.sendMessage("");
					}
				}
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + ChatColor.GREEN + "You cleared chat for your server!");
			} else if(item.getItemMeta().getDisplayName().equals(worldName)) {
				for(Player p : Bukkit.getOnlinePlayers()) {
					// Only players whose World object is the clicker's own World are cleared.
					if(p.getWorld() == player.getWorld()) {
						for(int i = 0; i<100; i++) {
							p.sendMessage("");
						}
					}
				}
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + ChatColor.GREEN + "You cleared chat for your world!");
			} else if(item.getItemMeta().getDisplayName().equals(selfName)) {
				for(int i = 0; i<100; i++) {
					player.sendMessage("");
				}
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + ChatColor.GREEN + "You cleared your chat!");
			} else if(item.getItemMeta().getDisplayName().equals(otherName)) {
				ClearChatInventory ci = new ClearChatInventory();
				ci.newPlayerListInv(player);
				// Opening the list closes the main menu, and that close event removes the player
				// from inGUI, so they are added back here.
				inGUI.add(player);
			} else {
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("message.prefix")) + ChatColor.translateAlternateColorCodes('&', getConfig().getString("error.no-permission")));
			}
		}
		
		// Checked separately from the first title, but a click can match at most one of the two
		// titles.
		if(open.getName().equals(PlayerListName)) {
			e.setCancelled(true);
			if(item == null || !item.hasItemMeta()) return;
			if(item.getItemMeta().getDisplayName() == null) return;
			
			// Every online player whose gold-prefixed name equals the clicked head's name is
			// cleared; a player who has left since the menu opened matches nobody, so nothing
			// happens.
			for(Player p : Bukkit.getOnlinePlayers()) {
				if(item.getItemMeta().getDisplayName().equals(ChatColor.GOLD + p.getName())) {
					for(int i = 0; i<100; i++) {
						p.sendMessage("");
					}
					p.sendMessage(ChatColor.RED + "Your chat was cleared by a staff member.");
					player.sendMessage(ChatColor.GREEN + "Cleared chat for " + ChatColor.GOLD + p.getName());
				}
				
			}
			
		}
		// Also cancels any click by a player listed in inGUI, whichever title matched or none.
		if(inGUI.contains(player)) e.setCancelled(true);
	}
	
	@EventHandler
	public void guiLeave(InventoryCloseEvent e) {
		Player player = (Player) e.getPlayer();
		// Runs for every inventory close, not only these menus; removing a player who is not in
		// the list changes nothing.
		inGUI.remove(player);
	}
}
