// Bukkit API stand-in: a world; the server keeps one per name, so worlds compare with ==.
package org.bukkit;

public class World {
}
