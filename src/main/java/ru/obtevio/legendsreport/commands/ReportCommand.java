/*
 * Files reports from /report into a map keyed by target name and builds two chest menus from
 * config: a list with one item per target in the configured report slots, and per target an action
 * menu whose remove item drops that target's reports. Each opened menu is stored with its own
 * slot-to-action map, which onInventoryClick looks up to cancel the click and run the action of
 * the raw slot. The count of report slots also caps how many targets are held.
 */
package ru.obtevio.legendsreport.commands;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import ru.obtevio.legendsreport.utils.ConfigManager;
import ru.obtevio.legendsreport.utils.DataManager;

/** Runs /report, /reports and its menus over the in-memory map of online players' reports. */
public class ReportCommand implements CommandExecutor, Listener {

    private static final String PERMISSION = "legendsreport.admin";

    /**
     * Insertion order is kept, so the menu lists targets in the order their entries were put in.
     */
    private final Map<String, ReportData> reports = new LinkedHashMap<>();
    // The menus opened, each with what a click on a slot does.
    private final Map<Inventory, Map<Integer, Consumer<Player>>> menus = new WeakHashMap<>();

    public Map<String, ReportData> getReports() {
        return reports;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        boolean menu = command.getName().equalsIgnoreCase("reports");
        // Only /report with exactly the one argument reload reloads; /report reload x is read as a
        // report on a player named reload.
        boolean reload = !menu && args.length == 1 && args[0].equalsIgnoreCase("reload");
        Player target = args.length < 2 ? null : Bukkit.getPlayerExact(args[0]);
        // Permission is tested before the sender type, so a console holding it can reload, while a
        // player lacking it gets the permission message for /reports.
        if ((menu || reload) && !sender.hasPermission(PERMISSION)) {
            sender.sendMessage(color(ConfigManager.getNoPermissionMessage()));
        } else if (reload) {
            ConfigManager.reloadConfig();
            sender.sendMessage(color(ConfigManager.getReloadMessage()));
        } else if (!(sender instanceof Player)) {
            sender.sendMessage(color(ConfigManager.getConsoleErrorMessage()));
        } else if (menu) {
            openReportMenu((Player) sender);
        } else if (args.length < 2) {
            sender.sendMessage(color(ConfigManager.getUsageMessage()));
        } else if (target == null) {
            sender.sendMessage(color(ConfigManager.getPlayerNotFoundMessage()));
        } else if (!reports.containsKey(target.getName()) && reports.size() >= ConfigManager.getReportMenuSlots().size()) {
            sender.sendMessage(color(ConfigManager.getMaxReportsMessage()));
        } else {
            // The reason is every word after the name joined by single spaces, so /report Dan
            // flies over walls gives flies over walls.
            fileReport(sender, target.getName(), String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
        }
        return true;
    }

    private void fileReport(CommandSender reporter, String target, String reason) {
        // A fresh random ID per report keeps repeated reports by one player as separate entries;
        // the target's entry is created on its first report.
        reports.computeIfAbsent(target, ReportData::new).getReports().put(UUID.randomUUID().toString(),
                new ReportDetail(reporter.getName(), reason, System.currentTimeMillis()));
        reporter.sendMessage(color(ConfigManager.getReporterMessage()).replace("{target}", target));
        // Placeholders are filled after colour codes are translated, so & codes typed in a reason
        // stay as typed.
        String notice = color(ConfigManager.getReportMessage()).replace("{reporter}", reporter.getName())
                .replace("{target}", target).replace("{reason}", reason);
        for (Player player : Bukkit.getOnlinePlayers()) {
            // With notices turned off nobody is told, and a reporter who holds the permission gets
            // the notice too.
            if (ConfigManager.shouldNotifyModerators() && player.hasPermission(PERMISSION)) {
                player.sendMessage(notice);
            }
        }
    }

    private void openReportMenu(Player player) {
        Inventory menu = Bukkit.createInventory(null, ConfigManager.getMenuSlots(), color(ConfigManager.getMenuTitle()));
        Map<Integer, Consumer<Player>> clicks = new HashMap<>();
        List<Integer> slots = ConfigManager.getReportMenuSlots();
        for (Map.Entry<String, ReportData> entry : reports.entrySet()) {
            // The newest report is the one with the largest time; a target whose report map is
            // empty has none and gets no item.
            ReportDetail newest = entry.getValue().getReports().values().stream()
                    .max(Comparator.comparingLong(ReportDetail::getTime)).orElse(null);
            if (newest != null && clicks.size() < slots.size()) {
                UnaryOperator<String> fill = text -> color(text).replace("{target}", entry.getKey())
                        .replace("{count}", "" + entry.getValue().getReportCount()).replace("{reporter}", newest.getReporter())
                        .replace("{reason}", newest.getReason()).replace("{time}", since(newest.getTime()));
                // The number of items placed so far picks the next configured slot: with slots
                // [10, 11] and three targets, the first two fill 10 and 11 and the third is left
                // out.
                int slot = slots.get(clicks.size());
                place(menu, slot, ConfigManager.getReportItem(), fill.apply(ConfigManager.getReportItemName()),
                        ConfigManager.getReportItemLore().stream().map(fill).toList());
                clicks.put(slot, clicker -> openActionMenu(clicker, entry.getKey()));
            }
        }
        // Custom items come last, so one on a report slot replaces that item while the click still
        // opens its action menu; {target} in their names becomes empty.
        ConfigManager.getCustomItems().forEach(customItem -> place(menu, customItem, ""));
        menus.put(menu, clicks);
        player.openInventory(menu);
    }

    private void openActionMenu(Player player, String target) {
        Inventory menu = Bukkit.createInventory(null, ConfigManager.getSecondMenuSlots(),
                color(ConfigManager.getSecondMenuTitle()).replace("{target}", target));
        Map<Integer, Consumer<Player>> clicks = new HashMap<>();
        for (Map<String, Object> menuItem : ConfigManager.getSecondMenuItems()) {
            int slot = place(menu, menuItem, target);
            if ("remove".equals(menuItem.get("action"))) {
                clicks.put(slot, clicker -> removeReports(clicker, target));
            }
        }
        menus.put(menu, clicks);
        player.openInventory(menu);
    }

    private void removeReports(Player player, String target) {
        // DataManager is asked to remove the target whether or not memory held it, but the message
        // follows only the memory map, so a second remove click says no report was found.
        DataManager.removeReport(target);
        String message = reports.remove(target) != null ? ConfigManager.getRemoveReportMessage()
                : ConfigManager.getNoReportFoundMessage();
        player.sendMessage(color(message).replace("{target}", target));
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Map<Integer, Consumer<Player>> clicks = menus.get(event.getInventory());
        if (clicks != null) {
            // Every click in a known menu is cancelled, empty slots included, so no item can be
            // taken; a slot without an action runs an empty one.
            event.setCancelled(true);
            clicks.getOrDefault(event.getRawSlot(), player -> { }).accept((Player) event.getWhoClicked());
        }
    }

    /** Places an item of config.yml and returns its slot. */
    private static int place(Inventory menu, Map<String, Object> menuItem, String target) {
        int slot = ((Number) menuItem.get("slot")).intValue();
        // Upper-casing lets paper match PAPER; an unknown name makes Material.valueOf throw, and a
        // missing name shows as the text null.
        place(menu, slot, Material.valueOf(("" + menuItem.get("material")).toUpperCase()),
                color("" + menuItem.get("name")).replace("{target}", target), List.of());
        return slot;
    }

    private static void place(Inventory menu, int slot, Material material, String name, List<String> lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        item.setItemMeta(meta);
        menu.setItem(slot, item);
    }

    /** The time since, largest unit first, with the labels of time-units: "1h 5m". */
    private static String since(long time) {
        long seconds = (System.currentTimeMillis() - time) / 1000;
        long[] amounts = {seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60};
        String[] units = {"days", "hours", "minutes", "seconds"};
        String since = "";
        for (int i = 0; i < units.length; i++) {
            // Zero units are skipped and seconds appear only when nothing larger did: 3,900
            // seconds gives 0, 1, 5 and 0, so only hours and minutes show, as 1h 5m with the
            // configured labels.
            if (amounts[i] > 0 || i == 3 && since.isEmpty()) {
                since += " " + amounts[i] + ConfigManager.getTimeUnits().get(units[i]);
            }
        }
        return since.trim();
    }

    private static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
