/*
 * Startup order matters here: config.yml is written and loaded before ReportCommand is built, and
 * a single ReportCommand then serves as executor for both commands, as the click listener and as
 * the report holder given to the join and quit listeners, so all of them share one map, which
 * onDisable finally hands to DataManager.
 */
package ru.obtevio.legendsreport;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import ru.obtevio.legendsreport.commands.ReportCommand;
import ru.obtevio.legendsreport.listeners.PlayerJoinListener;
import ru.obtevio.legendsreport.listeners.PlayerQuitListener;
import ru.obtevio.legendsreport.tasks.ReportCleanupTask;
import ru.obtevio.legendsreport.utils.ConfigManager;
import ru.obtevio.legendsreport.utils.DataManager;

/** Main class: wires the commands, listeners and hourly cleanup to config.yml and data.yml. */
public class LegendsReport extends JavaPlugin {

    private ReportCommand reportCommand;

    @Override
    public void onEnable() {
        // Copies the bundled config.yml only when none is on disk, so an edited file survives
        // restarts.
        saveDefaultConfig();
        ConfigManager.initialize(this);
        DataManager.setup(this);

        reportCommand = new ReportCommand();
        getCommand("report").setExecutor(reportCommand);
        getCommand("reports").setExecutor(reportCommand);
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(reportCommand), this);
        Bukkit.getPluginManager().registerEvents(new PlayerQuitListener(reportCommand), this);
        Bukkit.getPluginManager().registerEvents(reportCommand, this);

        new ReportCleanupTask(this).startTask();
    }

    @Override
    public void onDisable() {
        DataManager.saveReports(reportCommand.getReports());
    }
}
