// Bukkit API stand-in: the item types the plug-in's inventories hold.
package org.bukkit;

public enum Material {
	SKULL_ITEM, EMERALD, DIAMOND, BARRIER
}
