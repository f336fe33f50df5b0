// Stand-in for Bukkit's ConfigurationSection: reads parsed YAML by dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    private final Map<?, ?> values;

    public ConfigurationSection(Map<?, ?> values) { this.values = values; }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) value = value instanceof Map<?, ?> map ? map.get(key) : null;
        return value;
    }

    /**
     * deep is ignored and only top-level keys come back, while Bukkit with true also lists nested
     * paths.
     */
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(values.keySet().stream().map(String::valueOf).toList()); }
    public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof Map<?, ?> map ? new ConfigurationSection(map) : null; }
    public String getString(String path, String def) { Object value = get(path); return value == null || value instanceof Map ? def : value.toString(); }
    public int getInt(String path, int def) { return get(path) instanceof Number number ? number.intValue() : def; }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean bool ? bool : def; }
}
