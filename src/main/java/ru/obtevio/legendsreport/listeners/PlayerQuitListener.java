/*
 * On quit, moves the player's entry out of the shared ReportCommand map and writes it to data.yml,
 * the reverse of the join listener.
 */
package ru.obtevio.legendsreport.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import ru.obtevio.legendsreport.commands.ReportCommand;
import ru.obtevio.legendsreport.commands.ReportData;
import ru.obtevio.legendsreport.utils.DataManager;

public class PlayerQuitListener implements Listener {

    private final ReportCommand reportCommand;

    public PlayerQuitListener(ReportCommand reportCommand) {
        this.reportCommand = reportCommand;
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        String playerName = event.getPlayer().getName();

        // Сохранение данных в data.yml перед удалением
        ReportData reportData = reportCommand.getReports().remove(playerName);
        // With no entry in memory nothing is written, and any record already in data.yml stays as
        // it was.
        if (reportData != null) {
            DataManager.saveReport(playerName, reportData);
        }
    }
}
