// Bukkit API stand-in: skull kinds, in the order whose ordinal is a skull item's data value.
package org.bukkit;

public enum SkullType {
	SKELETON, WITHER, ZOMBIE, PLAYER
}
