// Bukkit API stand-in: a player chats; unless cancelled, the server delivers the line.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class AsyncPlayerChatEvent extends Event {
	public AsyncPlayerChatEvent(Player player) {
		super(player);
	}
}
