/*
 * The three fields are set once in the constructor and only read afterwards; the menu picks a
 * target's newest report by comparing getTime values.
 */
package ru.obtevio.legendsreport.commands;

/** One report: who filed it, why, and when (epoch milliseconds). */
public class ReportDetail {

    private final String reporter;
    private final String reason;
    private final long time;

    public ReportDetail(String reporter, String reason, long time) {
        this.reporter = reporter;
        this.reason = reason;
        this.time = time;
    }

    public String getReporter() {
        return reporter;
    }

    public String getReason() {
        return reason;
    }

    public long getTime() {
        return time;
    }
}
