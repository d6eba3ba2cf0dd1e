/*
 * Reads the plugin's config.yml into static fields and hands each one out through a static getter.
 * initialize must run first with the plugin, because reloadConfig goes through the stored plugin
 * reference. reloadConfig can be called again later to reread the file and overwrite the fields.
 * Each getter returns whatever the last reload read, or the Java default (null, false, 0) before
 * initialize.
 */
package ru.obtevio.legendsreport.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;

import ru.obtevio.legendsreport.LegendsReport;

public class ConfigManager {

    /**
     * Set only by initialize; until then reloadConfig fails with a NullPointerException.
     */
    private static LegendsReport plugin;

    // Конфигурационные поля
    private static boolean notifyModerators;
    /**
     * Message templates are kept as written in the config, with tokens such as {target} or
     * {reporter} left for the caller to replace.
     */
    private static String reportMessage;
    private static String usageMessage;
    private static String reporterMessage;
    private static String playerNotFoundMessage;
    private static String menuTitle;
    /**
     * Stored as read, with a default of 54 and no range check here.
     */
    private static int menuSlots;
    private static Material reportItem;
    private static String reportItemName;
    /**
     * getStringList gives an empty list when the key is missing, so this is not null.
     */
    private static List<String> reportItemLore;
    private static List<Integer> reportMenuSlots;
    /**
     * Raw list of maps from the YAML; it is null when the key is absent, and the element types are
     * not checked until they are used.
     */
    private static List<Map<String, Object>> customItems;
    /**
     * A new HashMap is built on every reload, so a reference taken before a reload keeps the old
     * contents.
     */
    private static Map<String, String> timeUnits;
    private static String reloadMessage;
    private static String consoleErrorMessage;
    private static String noPermissionMessage;
    private static String secondMenuTitle;
    private static int secondMenuSlots;
    private static List<Map<String, Object>> secondMenuItems;
    private static String removeReportMessage;
    private static String noReportFoundMessage;
    private static String maxReportsMessage;

    public static void initialize(LegendsReport plugin) {
        ConfigManager.plugin = plugin;
        // Runs at once, so every field is filled when initialize returns.
        reloadConfig();
    }

    public static void reloadConfig() {
        // Rereads config.yml from disk; without it getConfig would keep returning the copy already
        // cached in memory.
        plugin.reloadConfig();
        FileConfiguration config = plugin.getConfig();

        // Основные настройки
        notifyModerators = config.getBoolean("notify-moderators", true);
        reportMessage = config.getString("report-message", "&c[Report] &7{reporter} reported {target}: &f{reason}");
        usageMessage = config.getString("usage-message", "&cUsage: /report <player> <reason>");
        reporterMessage = config.getString("reporter-message", "&aYour report about {target} has been sent.");
        playerNotFoundMessage = config.getString("player-not-found-message", "&cPlayer not found.");
        menuTitle = config.getString("menu-title", "&6Player Reports");
        menuSlots = config.getInt("menu-slots", 54);
        // Upper-casing lets a value such as "paper" resolve to PAPER. A name that is not a
        // Material makes valueOf throw, and the fields assigned after this line keep their
        // previous values.
        reportItem = Material.valueOf(config.getString("report-item", "PAPER").toUpperCase());
        reportItemName = config.getString("report-item-name", "&eReports for {target}");
        reportItemLore = config.getStringList("report-item-lore");
        reportMenuSlots = config.getIntegerList("report-menu-slots");
        // Unchecked cast: getList returns null for a missing key, and a wrong element type only
        // shows up when the list is read.
        customItems = (List<Map<String, Object>>) config.getList("custom-items");
        timeUnits = new HashMap<>();
        // The config must hold a time-units section. getKeys(false) returns only its direct
        // children, so a section {m: min} yields the single entry m -> min.
        for (String key : config.getConfigurationSection("time-units").getKeys(false)) {
            timeUnits.put(key, config.getString("time-units." + key));
        }

        reloadMessage = config.getString("reload-message", "&aLegendsReport configuration reloaded.");
        consoleErrorMessage = config.getString("console-error-message", "&cThis command can only be run by a player.");
        noPermissionMessage = config.getString("no-permission-message", "&cYou do not have permission to execute this command.");
        secondMenuTitle = config.getString("second-menu-title", "&6Actions for {target}");
        secondMenuSlots = config.getInt("second-menu-slots", 27);
        secondMenuItems = (List<Map<String, Object>>) config.getList("second-menu-items");
        removeReportMessage = config.getString("remove-report-message", "&aReport for player {target} has been removed.");
        noReportFoundMessage = config.getString("no-report-found-message", "&cNo report found for player {target}.");
        maxReportsMessage = config.getString("max-reports-message", "&cAll report slots are occupied. Cannot submit new report.");
    }

    // Геттеры для всех параметров
    public static boolean shouldNotifyModerators() {
        return notifyModerators;
    }

    public static String getReportMessage() {
        return reportMessage;
    }

    public static String getUsageMessage() {
        return usageMessage;
    }

    public static String getReporterMessage() {
        return reporterMessage;
    }

    public static String getPlayerNotFoundMessage() {
        return playerNotFoundMessage;
    }

    public static String getMenuTitle() {
        return menuTitle;
    }

    public static int getMenuSlots() {
        return menuSlots;
    }

    public static Material getReportItem() {
        return reportItem;
    }

    public static String getReportItemName() {
        return reportItemName;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that changes it changes what
     * every other caller sees until the next reload.
     */
    public static List<String> getReportItemLore() {
        return reportItemLore;
    }

    public static List<Integer> getReportMenuSlots() {
        return reportMenuSlots;
    }

    public static List<Map<String, Object>> getCustomItems() {
        return customItems;
    }

    /**
     * Same for the map: changes made by a caller stay in it until reloadConfig builds a new one.
     */
    public static Map<String, String> getTimeUnits() {
        return timeUnits;
    }

    public static String getReloadMessage() {
        return reloadMessage;
    }

    public static String getConsoleErrorMessage() {
        return consoleErrorMessage;
    }

    public static String getNoPermissionMessage() {
        return noPermissionMessage;
    }

    public static String getSecondMenuTitle() {
        return secondMenuTitle;
    }

    public static int getSecondMenuSlots() {
        return secondMenuSlots;
    }

    public static List<Map<String, Object>> getSecondMenuItems() {
        return secondMenuItems;
    }

    public static String getRemoveReportMessage() {
        return removeReportMessage;
    }

    public static String getNoReportFoundMessage() {
        return noReportFoundMessage;
    }

    public static String getMaxReportsMessage() {
        return maxReportsMessage;
    }
}
