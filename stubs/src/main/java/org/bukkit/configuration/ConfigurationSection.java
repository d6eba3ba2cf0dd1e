// Stand-in for the Bukkit API: a map read and written by dotted paths.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
    protected final Map<String, Object> map;

    public ConfigurationSection(Map<String, Object> map) { this.map = map; }

    private <T> T get(String path, Class<T> type, T def) {
        Object value = map;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return type.isInstance(value) ? type.cast(value) : def;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot > 0) {
            map.computeIfAbsent(path.substring(0, dot), key -> new LinkedHashMap<String, Object>());
            getConfigurationSection(path.substring(0, dot)).set(path.substring(dot + 1), value);
        } else {
            map.compute(path, (key, old) -> value); // null removes the key
        }
    }

    public void createSection(String path, Map<String, Object> values) { set(path, new LinkedHashMap<>(values)); }
    /**
     * The deep flag is ignored and only top-level keys come back; Bukkit with true also lists
     * nested paths.
     */
    public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(map.keySet()); }
    public boolean contains(String path) { return get(path, Object.class, null) != null; }

    public ConfigurationSection getConfigurationSection(String path) {
        Map<String, Object> section = get(path, Map.class, null);
        return section == null ? null : new ConfigurationSection(section);
    }

    public String getString(String path) { return getString(path, null); }
    public String getString(String path, String def) { return Objects.toString(get(path, Object.class, null), def); }
    public boolean getBoolean(String path, boolean def) { return get(path, Boolean.class, def); }
    public int getInt(String path, int def) { return get(path, Number.class, def).intValue(); }
    public long getLong(String path) { return get(path, Number.class, 0).longValue(); }
    public List<?> getList(String path) { return get(path, List.class, null); }
    public List<String> getStringList(String path) { return get(path, List.class, List.of()).stream().map(String::valueOf).toList(); }
    /**
     * A value that is not a whole number throws here, while Bukkit's getIntegerList skips it.
     */
    public List<Integer> getIntegerList(String path) { return getStringList(path).stream().map(Integer::valueOf).toList(); }
}
