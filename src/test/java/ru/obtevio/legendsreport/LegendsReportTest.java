/*
 * Runs the whole plugin through the console loop in Bukkit.main: each test writes config.yml and
 * data.yml into plugins/LegendsReport, feeds a script of joins, quits, commands and clicks on
 * standard input, and checks the captured output and the data.yml left once the plugin stops.
 */
package ru.obtevio.legendsreport;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.locks.LockSupport;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import ru.obtevio.legendsreport.commands.ReportCommand;
import ru.obtevio.legendsreport.utils.ConfigManager;

class LegendsReportTest {

    private static final Path CONFIG = Path.of("plugins/LegendsReport/config.yml");
    private static final Path DATA = Path.of("plugins/LegendsReport/data.yml");

    /** Runs the console on a config.yml (null: the default) and data.yml, checking that each text is seen. */
    private static String console(String config, String data, String lines, String... seen) throws Exception {
        Files.createDirectories(DATA.getParent());
        // Deleting first lets a null config fall back to the bundled file, which saveDefaultConfig
        // copies only when none exists.
        Files.deleteIfExists(CONFIG);
        if (config != null) {
            Files.writeString(CONFIG, config);
        }
        Files.writeString(DATA, data);
        InputStream pause = new InputStream() { // lets the cleanup task's first run end before the lines
            public int read() {
                // Each read blocks 300 ms and then reports end of stream, so the
                // SequenceInputStream turns to the script only after the pause.
                LockSupport.parkNanos(300_000_000);
                return -1;
            }
        };
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setIn(new SequenceInputStream(pause, new ByteArrayInputStream(lines.getBytes())));
        System.setOut(new PrintStream(out));
        try {
            Bukkit.main(null);
        } finally {
            System.setOut(stdout);
        }
        for (String text : seen) {
            assertTrue(out.toString().contains(text), text + " in\n" + out);
        }
        return out.toString();
    }

    /**
     * Builds a flow-style data.yml entry for Bob with report a by Al and b by Cy, each the given
     * minutes old; bob(180, old, 65, newest) puts b 3,900,000 ms back.
     */
    private static String bob(long minutesAgo, String reason, long minutesAgo2, String reason2) {
        long now = System.currentTimeMillis();
        return "Bob: {reports: {a: {reporter: Al, reason: " + reason + ", time: " + (now - minutesAgo * 60000)
                + "}, b: {reporter: Cy, reason: " + reason2 + ", time: " + (now - minutesAgo2 * 60000) + "}}}\n";
    }

    @Test
    void reportIsRefusedWithItsReasonAndReloadRereadsConfig() throws Exception {
        // Report slots are cut to [10], so one target fills them: the console is refused, then Al
        // gets usage, player not found, a sent report on Bob, a full-slots refusal for Cy and a
        // second sent report on Bob.
        String out = console(Files.readString(Path.of("classes/config.yml"))
                .replace("[10, 11, 12, 13, 14, 15, 16]", "[10]"), "", "join Al\njoin Bob\njoin Cy\n/report Bob x\n"
                + "Al /report Bob\nAl /report Nobody x\nAl /report Bob x\nAl /report Cy y\nAl /report Bob z\n",
                "[CONSOLE] This command can only be run", "[Al] Usage: /report", "[Al] Player not found.",
                "[Al] All report slots are occupied.");
        assertTrue(out.split("has been sent").length == 3);

        Files.writeString(CONFIG, Files.readString(CONFIG).replace("configuration reloaded", "reread"));
        // A fresh ReportCommand suffices because reload goes through the static ConfigManager; Mod
        // is an operator, so the permission check passes.
        new ReportCommand().onCommand(new Player("Mod", true), new Command("report"), "report", new String[] {"reload"});
        assertTrue(ConfigManager.getReloadMessage().endsWith("reread."));
    }

    @Test
    void reportsAreFiledListedRemovedAndKeptAcrossJoinQuitAndStop() throws Exception {
        // Bob comes from data.yml with reports 180 and 65 minutes old, so his item shows two
        // reports with Cy's as newest at 1h 5m; clicking 10 and then 13 twice opens his actions,
        // removes him, then finds nothing.
        String out = console(null, bob(180, "old", 65, "newest"), "join Mod op\njoin Eve\njoin Bob\njoin Dan\n"
                + "Eve /report Dan flies over walls\nEve /reports\nMod /reports\nMod click 10\nMod click 13\nMod click 13\n"
                + "Mod /reports\nquit Dan\nMod /reports\nEve /report Mod late\n", "[Eve] Your report about Dan has been sent",
                "[Mod] [Report] Eve reported Dan: flies over walls", "[Eve] You do not have permission",
                "10 PAPER Reports for Bob Reports: 2 | Newest: Cy - newest | 1h 5m", "[Mod] menu: Actions for Bob",
                "[Mod] Report for player Bob has been removed", "[Mod] No report found for player Bob");
        String[] menus = out.split("menu: Player Reports");
        String data = Files.readString(DATA);
        // After Bob's removal Dan moves up to slot 10, and after Dan quits the third listing has
        // no report items while his report stays in data.yml; no click took an item and Eve got no
        // notice.
        assertTrue(menus[2].contains("10 PAPER Reports for Dan") && !(menus[2] + data).contains("Bob") && !out.contains("took")
                && !out.contains("[Eve] [") && !menus[3].contains("Reports for") && data.contains("walls") && data.contains("late"));
    }

    @Test
    void cleanupOnStartDropsReportsOlderThanTwoDays() throws Exception {
        // Two days are 2,880 minutes: Bob's 2,881-minute report should go and his 60-minute one
        // stay, while both of Dan's are older, so his whole entry is expected to vanish.
        console(null, bob(2 * 24 * 60 + 1, "stale", 60, "recent") + bob(4000, "stale", 3000, "stale").replace("Bob", "Dan"), "");
        String data = Files.readString(DATA);
        assertTrue(data.contains("recent") && !data.contains("stale") && !data.contains("Dan"));
    }
}
