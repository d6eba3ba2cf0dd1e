// Stand-in for the Bukkit API: a task on a timer; a tick is 50 ms.
package org.bukkit.scheduler;

import java.util.*;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskTimerAsynchronously(Object plugin, long delay, long period) {
        new Timer(true).schedule(new TimerTask() {
            public void run() { BukkitRunnable.this.run(); }
        }, delay * 50, period * 50);
    }
}
