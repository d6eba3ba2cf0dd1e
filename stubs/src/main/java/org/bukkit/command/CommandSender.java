// Stand-in for the Bukkit API: a command's sender, printing messages without colours; the defaults are the console's.
package org.bukkit.command;

public interface CommandSender {
    default String getName() { return "CONSOLE"; }
    default boolean hasPermission(String permission) { return true; }
    default void sendMessage(String message) { System.out.println("[" + getName() + "] " + message.replaceAll("\u00a7.", "")); }
}
