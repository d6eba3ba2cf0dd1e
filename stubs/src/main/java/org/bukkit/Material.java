// Stand-in for the Bukkit API: the materials config.yml names.
package org.bukkit;

/**
 * Any other name makes valueOf throw here, unlike Bukkit.
 */
public enum Material {
    PAPER, BOOK, BARRIER
}
