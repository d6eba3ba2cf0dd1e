/*
 * Keeps one YAML file, data.yml in the plugin's data folder, loaded into a static
 * FileConfiguration that every method shares; setup must run before any other call. Each player's
 * reports sit under "<name>.reports.<id>" with reporter, reason and time fields, and saveReport
 * and loadReport convert between that layout and ReportData and ReportDetail objects. saveReport,
 * saveReports and removeReport each end by writing the whole file to disk.
 */
package ru.obtevio.legendsreport.utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import ru.obtevio.legendsreport.LegendsReport;
import ru.obtevio.legendsreport.commands.ReportData;
import ru.obtevio.legendsreport.commands.ReportDetail;

public class DataManager {

    private static File file;
    /**
     * Null until setup runs.
     */
    private static FileConfiguration data;

    public static void setup(LegendsReport plugin) {
        if (!plugin.getDataFolder().exists()) {
            // mkdir creates only the last folder level, and its result is not checked.
            plugin.getDataFolder().mkdir();
        }
        file = new File(plugin.getDataFolder(), "data.yml");

        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // The failure is only logged, and setup still goes on to load the file.
                plugin.getLogger().log(Level.SEVERE, "Could not create data.yml", e);
            }
        }

        data = YamlConfiguration.loadConfiguration(file);
    }

    public static FileConfiguration getData() {
        // This is the live object: changes made through it reach disk only on the next saveData.
        return data;
    }

    public static void saveData() {
        try {
            data.save(file);
        } catch (IOException e) {
            // A failed save is printed and not rethrown, so the in-memory data stays changed while
            // the file does not.
            e.printStackTrace();
        }
    }

    public static void saveReports(Map<String, ReportData> reports) {
        for (Map.Entry<String, ReportData> entry : reports.entrySet()) {
            // saveReport also saves the file, so three players mean four full writes.
            saveReport(entry.getKey(), entry.getValue());
        }
        saveData();
    }

    public static void saveReport(String playerName, ReportData reportData) {
        Map<String, Object> reports = new HashMap<>();
        for (Map.Entry<String, ReportDetail> entry : reportData.getReports().entrySet()) {
            Map<String, Object> reportDetail = new HashMap<>();
            reportDetail.put("reporter", entry.getValue().getReporter());
            reportDetail.put("reason", entry.getValue().getReason());
            reportDetail.put("time", entry.getValue().getTime());
            reports.put(entry.getKey(), reportDetail);
        }
        // createSection replaces whatever was at "<name>.reports", so any stored id missing from
        // reportData is dropped; an empty ReportData leaves an empty section rather than removing
        // the player.
        data.createSection(playerName + ".reports", reports);
        saveData();
    }

    public static Map<String, ReportData> loadReports() {
        Map<String, ReportData> reports = new HashMap<>();
        // Top-level keys are player names, and a name with no reports path is skipped because
        // loadReport returns null.
        for (String key : data.getKeys(false)) {
            ReportData reportData = loadReport(key);
            if (reportData != null) {
                reports.put(key, reportData);
            }
        }
        return reports;
    }

    public static ReportData loadReport(String playerName) {
        if (data.contains(playerName + ".reports")) {
            ReportData reportData = new ReportData(playerName);
            ConfigurationSection reportsSection = data.getConfigurationSection(playerName + ".reports");
            // If the path holds a plain value instead of a section, the ReportData is returned
            // without setReports being called.
            if (reportsSection != null) {
                Map<String, ReportDetail> reports = new HashMap<>();

                for (String key : reportsSection.getKeys(false)) {
                    ConfigurationSection reportDetailSection = reportsSection.getConfigurationSection(key);
                    // Entries that are not sections are skipped.
                    if (reportDetailSection != null) {
                        String reporter = reportDetailSection.getString("reporter");
                        String reason = reportDetailSection.getString("reason");
                        // A missing time reads as 0, and a missing reporter or reason reads as
                        // null.
                        long time = reportDetailSection.getLong("time");
                        reports.put(key, new ReportDetail(reporter, reason, time));
                    }
                }
                reportData.setReports(reports);
            }
            return reportData;
        }
        return null;
    }

    public static void removeReport(String playerName) {
        // Setting the player's top-level key to null removes everything under it, not only the
        // reports.
        data.set(playerName, null);
        saveData();
    }
}
