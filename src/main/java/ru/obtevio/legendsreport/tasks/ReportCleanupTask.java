package ru.obtevio.legendsreport.tasks;

import java.util.Iterator;
import java.util.Map;

import org.bukkit.scheduler.BukkitRunnable;

import ru.obtevio.legendsreport.LegendsReport;
import ru.obtevio.legendsreport.commands.ReportData;
import ru.obtevio.legendsreport.commands.ReportDetail;
import ru.obtevio.legendsreport.utils.DataManager;

/**
 * Hourly task that removes reports older than two days straight from data.yml, without touching
 * the in-memory map used by online players.
 */
public class ReportCleanupTask extends BukkitRunnable {

    private final LegendsReport plugin;
    private final long expirationTime;

    public ReportCleanupTask(LegendsReport plugin) {
        this.plugin = plugin;
        // 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms; every factor is an int, and the product fits
        // without overflow.
        this.expirationTime = 2 * 24 * 60 * 60 * 1000; // 2 дня в миллисекундах
    }

    @Override
    public void run() {
        long currentTime = System.currentTimeMillis();

        // Загрузка данных репортов
        Map<String, ReportData> reports = DataManager.loadReports();

        for (Map.Entry<String, ReportData> entry : reports.entrySet()) {
            ReportData reportData = entry.getValue();
            Iterator<Map.Entry<String, ReportDetail>> iterator = reportData.getReports().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ReportDetail> reportEntry = iterator.next();
                ReportDetail reportDetail = reportEntry.getValue();
                // Uses a strict greater-than, so a report exactly two days old is kept until the
                // next run.
                if (currentTime - reportDetail.getTime() > expirationTime) {
                    // Удаляем устаревший репорт
                    iterator.remove();
                }
            }

            // Сохраняем данные после удаления
            if (reportData.getReportCount() > 0) {
                // saveReport also writes the whole file, so each player with reports left causes a
                // save of its own.
                DataManager.saveReport(entry.getKey(), reportData);
            } else {
                // Удаляем репорт из data.yml, если все репорты удалены
                DataManager.getData().set(entry.getKey(), null);
            }
        }

        // Writes the removals done through set(key, null), which saveReport never saves on its
        // own.
        DataManager.saveData();
    }

    // Метод для быстрого запуска задачи
    public void startTask() {
        // At 20 ticks per second, 72000 ticks is one hour; a delay of 0 runs the first cleanup on
        // the next tick, on the main thread.
        this.runTaskTimer(plugin, 0L, 72000L); // Запускается каждый час (72000 тиков)
    }
}
