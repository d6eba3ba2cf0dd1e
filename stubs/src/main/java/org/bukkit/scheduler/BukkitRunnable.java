// Stand-in for the Bukkit API: a task on a timer, apart from commands; a tick is 50 ms.
package org.bukkit.scheduler;

import java.util.*;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskTimer(Object plugin, long delay, long period) {
        // Runs on a timer thread; Bukkit runs it on the main thread.
        new Timer(true).schedule(new TimerTask() {
            public void run() { synchronized (org.bukkit.Bukkit.class) { BukkitRunnable.this.run(); } }
        }, delay * 50, period * 50);
    }
}
