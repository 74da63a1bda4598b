// Stand-in for the Bukkit API: FileConfiguration, the settings read from a plug-in's config.yml.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
	private final Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values){
		this.values = values;
	}

	public boolean getBoolean(String path){
		return Boolean.TRUE.equals(values.get(path));
	}

	public String getString(String path){
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path){
		// A quoted number gives 0 here; Bukkit's getInt parses numeric strings.
		return values.get(path) instanceof Number number ? number.intValue() : 0;
	}
}
