// Stand-in for the Bukkit API: a configuration kept in a file.
package org.bukkit.configuration.file;

public abstract class FileConfiguration extends org.bukkit.configuration.ConfigurationSection {
    FileConfiguration(java.util.Map<String, Object> map) { super(map); }
    public abstract void save(java.io.File file) throws java.io.IOException;
}
