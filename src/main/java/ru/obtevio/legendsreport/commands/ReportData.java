/*
 * Holds one target's report map, which getReports hands out as the same object, so callers add and
 * remove reports through it; setReports swaps it wholesale and getReportCount is its current size.
 */
package ru.obtevio.legendsreport.commands;

import java.util.HashMap;
import java.util.Map;

/** The reports filed against one player, keyed by report ID. */
public class ReportData {

    private final String playerName;
    private Map<String, ReportDetail> reports = new HashMap<>();

    public ReportData(String playerName) {
        this.playerName = playerName;
    }

    public Map<String, ReportDetail> getReports() {
        return reports;
    }

    public void setReports(Map<String, ReportDetail> reports) {
        this.reports = reports;
    }

    public int getReportCount() {
        return reports.size();
    }
}
