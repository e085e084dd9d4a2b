// Bukkit API stand-in: a plug-in's main class, with its server and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private static JavaPlugin enabled;
	private Server server;
	private File configFile;
	private FileConfiguration config;

	/** The server calls this once it has created the plug-in, before onEnable. */
	public final void init(Server server, File dataFolder) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
		enabled = this;
	}

	public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
		return type.cast(enabled);
	}

	@Override
	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/** Reads config.yml from the data folder, with the jar's config.yml as its defaults. */
	public void reloadConfig() {
		config = new FileConfiguration(getClass().getClassLoader().getResourceAsStream("config.yml"), configFile);
	}

	/**
	 * Bukkit logs a failed save; this stub throws UncheckedIOException.
	 */
	public void saveConfig() {
		getConfig().save(configFile);
	}

	public void onEnable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
