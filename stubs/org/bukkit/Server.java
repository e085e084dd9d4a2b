// Stand-in for a Minecraft server running Bukkit, not Minecraft: it loads and enables the plug-in
// that plugin.yml names, then carries out console lines (see README) until input ends.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PrintStream out;
	private final CommandSender console;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final JavaPlugin plugin;
	private final Map<String, Object> commands;

	/** Loads and enables the plug-in, its data folder under pluginsFolder; messages go to out. */
	public Server(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		this.console = new CommandSender("console", null, out);
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		commands = (Map<String, Object>) description.get("commands");
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, name));
		Bukkit.setServer(this);
		plugin.onEnable();
		out.println(name + " " + description.get("version") + " enabled");
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			server.console(line.trim());
		}
	}

	/** Carries out one console line. */
	public void console(String line) {
		if (line.isEmpty()) return;
		String[] words = line.split("\\s+");
		Player player = players.get(words[0]);
		if (words[0].equals("join") && words.length >= 3) {
			Player joined = new Player(words[1], worlds.computeIfAbsent(words[2], world -> new World()),
					new HashSet<>(Arrays.asList(words).subList(3, words.length)), out);
			players.put(words[1], joined);
			out.println(words[1] + " joined " + words[2]);
		} else if (player == null) {
			dispatch(console, line);
		} else if (words.length > 1 && words[1].startsWith("/")) {
			dispatch(player, line.substring(line.indexOf('/') + 1));
		} else if (words.length == 3 && words[1].equals("click") && words[2].matches("\\d+")) {
			InventoryClickEvent click = new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[2]));
			pluginManager.callEvent(click);
			if (click.isCancelled()) out.println(player.getName() + "'s click was cancelled");
		} else if (words.length == 2 && words[1].equals("close")) {
			player.closeInventory();
		} else if (words.length > 1) {
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player);
			pluginManager.callEvent(chat);
			String text = line.substring(words[0].length()).trim();
			if (!chat.isCancelled()) players.values().forEach(p -> p.sendMessage("<" + player.getName() + "> " + text));
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split("\\s+");
		if (!commands.containsKey(words[0].toLowerCase())) {
			sender.sendMessage("Unknown command");
			return;
		}
		// onCommand's result is dropped; Bukkit sends the command's usage text when it returns
		// false.
		plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public Inventory createInventory(Object holder, int size, String title) {
		// The holder is ignored and any size is accepted; Bukkit keeps the holder and wants chest
		// sizes in multiples of 9.
		return new Inventory(size, title);
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public Player getPlayer(String name) {
		// Exact, case-sensitive name lookup; Bukkit's getPlayer also matches a name prefix.
		return players.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
