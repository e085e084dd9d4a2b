// Bukkit API stand-in: whoever runs a command; prints each message it receives on the console.
package org.bukkit.command;

import java.io.PrintStream;
import java.util.Set;

public class CommandSender {
	private final String name;
	private final Set<String> permissions;
	protected final PrintStream console;

	/** permissions null: every permission, as the console has. */
	public CommandSender(String name, Set<String> permissions, PrintStream console) {
		this.name = name;
		this.permissions = permissions;
		this.console = console;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions == null || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		console.println("[" + name + "] " + message);
	}
}
