// Stand-in for the Paper server (org.bukkit.Server): online players, worlds, operators, the command map,
// events, the scheduler and the console output where players' screens are printed.
package org.bukkit;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

import standin.TickScheduler;

public class Server {
    private final PrintStream out;
    private final Logger logger;
    private final PluginManager pluginManager = new PluginManager();
    private final TickScheduler scheduler = new TickScheduler();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Command> commandMap = new HashMap<>();
    private final Set<String> operators = new HashSet<>();

    public Server(PrintStream out) {
        this.out = out;
        this.logger = newLogger("");
        for (String name : new String[]{"world", "world_nether", "world_the_end"}) {
            worlds.put(name, new World(name));
        }
    }

    /** Prints one line of what the console or a player sees. */
    public synchronized void print(String line) {
        out.println(line);
        out.flush();
    }

    /** A logger whose records are printed as "[LEVEL] prefix message". */
    public Logger newLogger(String prefix) {
        Logger created = Logger.getAnonymousLogger();
        created.setUseParentHandlers(false);
        created.addHandler(new Handler() {
            private final SimpleFormatter formatter = new SimpleFormatter();

            @Override
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + prefix + formatter.formatMessage(record));
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(out);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return created;
    }

    public String getName() {
        return "StandIn";
    }

    public String getVersion() {
        return "stand-in";
    }

    /**
     * Fixed at false, so every player gets an offlineUuid UUID; Paper reads this setting from the
     * server properties.
     */
    public boolean getOnlineMode() {
        return false;
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Map<String, Command> getCommandMap() {
        return commandMap;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /**
     * A copy taken now, which does not follow later joins or quits, unlike Paper, which gives an
     * unmodifiable live view.
     */
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /** The online player with exactly this name, in any case. */
    public Player getPlayer(String name) {
        // Only an exact name matches, in any case; Paper's getPlayer(String) also falls back to
        // the one online player whose name starts with the text given.
        return players.get(name.toLowerCase());
    }

    public Player getPlayer(UUID uuid) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        Player online = getPlayer(uuid);
        return online != null ? online : new OfflinePlayer() {
            public boolean isOnline() {
                return false;
            }

            public UUID getUniqueId() {
                return uuid;
            }

            public Player getPlayer() {
                return null;
            }
        };
    }

    /** UUIDs as in offline mode. */
    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public void setOp(String name) {
        operators.add(name.toLowerCase());
        Player player = getPlayer(name);
        if (player != null) {
            player.setOp(true);
        }
    }

    public Player join(String name) {
        Player player = new Player(name, new Location(getWorld("world"), 0.5, 64, 0.5, 0, 0));
        player.setOp(operators.contains(name.toLowerCase()));
        players.put(name.toLowerCase(), player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        if (players.get(player.getName().toLowerCase()) != player) {
            return;
        }
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName().toLowerCase());
        player.disconnect();
    }

    /** Runs a command line that a player typed, without its leading slash. */
    public boolean dispatchCommand(Player sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        Command command = commandMap.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = Arrays.stream(words).skip(1).filter(word -> !word.isEmpty()).toArray(String[]::new);
        return command.execute(sender, words[0], args);
    }

    /** What Tab offers after the text a player typed, without its leading slash. */
    public List<String> tabComplete(Player sender, String text) {
        String[] words = text.split(" ", -1);
        if (words.length == 1) {
            return commandMap.keySet().stream().filter(name -> name.startsWith(words[0].toLowerCase())).sorted().toList();
        }
        Command command = commandMap.get(words[0].toLowerCase());
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
