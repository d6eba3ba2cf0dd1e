/*
 * When a player joins, copies any reports saved under that name in data.yml into the report map
 * held by the shared ReportCommand, so they are in memory while the player is online.
 */
package ru.obtevio.legendsreport.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import ru.obtevio.legendsreport.commands.ReportCommand;
import ru.obtevio.legendsreport.commands.ReportData;
import ru.obtevio.legendsreport.utils.DataManager;

public class PlayerJoinListener implements Listener {

    private final ReportCommand reportCommand;

    public PlayerJoinListener(ReportCommand reportCommand) {
        this.reportCommand = reportCommand;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        String playerName = event.getPlayer().getName();

        // Восстановление данных из data.yml, если они есть
        ReportData reportData = DataManager.loadReport(playerName);
        // loadReport returns null when data.yml has no reports path for the name; otherwise put
        // replaces any entry already held for that name.
        if (reportData != null) {
            // Восстановить информацию о репорте в памяти
            reportCommand.getReports().put(playerName, reportData);
        }
    }
}
