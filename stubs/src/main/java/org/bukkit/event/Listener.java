// Stand-in for the Bukkit API: holds event handlers.
package org.bukkit.event;

public interface Listener {
}
