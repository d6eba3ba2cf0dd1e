// Stand-in for the Bukkit API: a player, printing what they see; an operator has every permission.
package org.bukkit.entity;

import org.bukkit.inventory.*;

public class Player implements org.bukkit.command.CommandSender {
    private final String name;
    private final boolean op;
    private Inventory openInventory;

    public Player(String name, boolean op) { this.name = name; this.op = op; }
    public String getName() { return name; }
    public boolean hasPermission(String permission) { return op; }
    /**
     * Null until a menu opens, whereas Bukkit always gives an open view.
     */
    public Inventory getOpenInventory() { return openInventory; }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        sendMessage("menu: " + inventory.getTitle());
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                sendMessage("  " + slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName() + " "
                        + String.join(" | ", item.getItemMeta().getLore()));
            }
        }
    }
}
