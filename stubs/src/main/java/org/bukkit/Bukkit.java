// Stand-in for the Bukkit API, and the console server that the README describes.
package org.bukkit;

import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private static final Map<String, Player> players = new HashMap<>();
    private static final Map<String, Command> commands = new HashMap<>();
    private static PluginManager pluginManager;

    /**
     * Names match case-sensitively in this stub, while Bukkit's getPlayerExact ignores case.
     */
    public static Player getPlayerExact(String name) { return players.get(name); }
    public static Collection<Player> getOnlinePlayers() { return players.values(); }
    public static PluginManager getPluginManager() { return pluginManager; }
    public static Command getPluginCommand(String name) { return commands.get(name); }
    /**
     * Any size is accepted here, while Bukkit throws for a chest size that is not a multiple of 9.
     */
    public static Inventory createInventory(Object owner, int size, String title) { return new Inventory(size, title); }

    public static void main(String[] args) throws Exception {
        players.clear();
        pluginManager = new PluginManager();
        Map<String, Map<String, ?>> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        description.get("commands").keySet().forEach(name -> commands.put(name, new Command(name)));
        JavaPlugin plugin = (JavaPlugin) Class.forName("" + description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ) {
            try {
                run(line.split(" +"));
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
        synchronized (Bukkit.class) { plugin.onDisable(); }
    }

    private static synchronized void run(String[] words) {
        Player player = players.get(words[0]);
        int at = player == null ? 0 : 1;
        if (words[0].equals("join")) {
            players.put(words[1], player = new Player(words[1], words.length > 2));
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("quit")) {
            pluginManager.callEvent(new PlayerQuitEvent(players.remove(words[1])));
        } else if (words[at].equals("click")) {
            InventoryClickEvent click = new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[2]));
            pluginManager.callEvent(click);
            if (!click.isCancelled()) player.sendMessage("took the item of slot " + words[2]);
        } else {
            String name = words[at].substring(1);
            commands.get(name).execute(at == 0 ? new CommandSender() { } : player, name, Arrays.copyOfRange(words, at + 1, words.length));
        }
    }
}
