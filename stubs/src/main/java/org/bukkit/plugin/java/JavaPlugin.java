// Stand-in for the Bukkit API: a plug-in; its data folder is plugins/<main class name>.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.*;

public abstract class JavaPlugin {
    private final File dataFolder = new File("plugins", getClass().getSimpleName());
    private final File configFile = new File(dataFolder, "config.yml");
    private FileConfiguration config;

    public abstract void onEnable();
    public abstract void onDisable();
    public File getDataFolder() { return dataFolder; }
    public Logger getLogger() { return Logger.getGlobal(); }
    public Command getCommand(String name) { return Bukkit.getPluginCommand(name); }
    /**
     * Null until reloadConfig runs, while Bukkit's getConfig loads the file on first call.
     */
    public FileConfiguration getConfig() { return config; }
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(configFile); }

    public void saveDefaultConfig() {
        dataFolder.mkdirs();
        try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
            if (!configFile.exists()) Files.copy(defaults, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
