// Bukkit API stand-in: YAML settings on dotted paths, over defaults; YAML through snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private boolean copyDefaults;

	public class Options {
		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	/** Loads the file when it exists, over the defaults read from the given stream. */
	public FileConfiguration(InputStream defaultsYaml, File file) {
		flatten("", new Yaml().load(defaultsYaml), defaults);
		try {
			if (file.exists()) flatten("", new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)), values);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public Options options() {
		return new Options();
	}

	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public boolean getBoolean(String path) {
		// A stored non-Boolean gives false here; Bukkit falls back to the default.
		return Boolean.TRUE.equals(get(path));
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * A null is stored and hides the default; Bukkit removes the key instead.
	 */
	public void set(String path, Object value) {
		values.put(path, value);
	}

	/** Writes the values, and with copyDefaults also the defaults they do not override, as nested YAML. */
	public void save(File file) {
		Map<String, Object> all = new LinkedHashMap<>();
		if (copyDefaults) all.putAll(defaults);
		all.putAll(values);
		Map<String, Object> tree = new LinkedHashMap<>();
		for (Map.Entry<String, Object> entry : all.entrySet()) {
			Map<String, Object> section = tree;
			String[] keys = entry.getKey().split("\\.");
			for (int i = 0; i < keys.length - 1; i++) {
				section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
			}
			section.put(keys[keys.length - 1], entry.getValue());
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), new Yaml(options).dump(tree).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// Bukkit's save throws the IOException itself, unwrapped.
			throw new UncheckedIOException(e);
		}
	}

	private static void flatten(String prefix, Map<String, Object> map, Map<String, Object> into) {
		if (map != null) map.forEach((key, value) -> {
			if (value instanceof Map) flatten(prefix + key + ".", (Map<String, Object>) value, into);
			else into.put(prefix + key, value);
		});
	}
}
