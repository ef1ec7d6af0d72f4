// Stand-in for the Paper server's host program: loads the plug-in jars in plugins/, runs the ticks and reads
// console lines that act for players; what players see is printed as "[NAME] ...".
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Host {
    public final Server server;
    private final File folder;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private int waiting;
    private boolean running = true;

    /** Works in folder; bStats is switched off there before any plug-in loads, so nothing reaches its server. */
    public Host(File folder, PrintStream out) throws IOException {
        this.folder = folder;
        this.server = new Server(out);
        Bukkit.setServer(server);
        File bStats = new File(folder, "plugins/bStats/config.yml");
        if (!bStats.exists()) {
            bStats.getParentFile().mkdirs();
            Files.writeString(bStats.toPath(), "enabled: false\n");
        }
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(new File("."), System.out);
        File[] jars = Objects.requireNonNullElse(new File("plugins").listFiles((dir, name) -> name.endsWith(".jar")), new File[0]);
        // Jars load in file-name order; unlike the server, no depend or softdepend entries of
        // plugin.yml are read.
        Arrays.sort(jars);
        for (File jar : jars) {
            host.load(jar);
        }
        host.enable();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
                // end of input
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.nanoTime();
        while (host.running) {
            String line;
            while (host.running && host.waiting == 0 && (line = lines.poll()) != null) {
                host.console(line);
            }
            long sleep = nextTick - System.nanoTime();
            if (sleep > 0) {
                Thread.sleep(sleep / 1_000_000, (int) (sleep % 1_000_000));
            }
            nextTick += 50_000_000L;
            host.tick();
        }
        System.exit(0);
    }

    /** Loads one plug-in jar (or classes folder): its plugin.yml, its main class in its own class loader, onLoad. */
    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, Host.class.getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        server.getLogger().info("Loading " + description.getName() + " v" + description.getVersion());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()), server.newLogger("[" + description.getName() + "] "));
        plugin.onLoad();
        plugins.add(plugin);
        return plugin;
    }

    public void enable() {
        for (JavaPlugin plugin : plugins) {
            server.getLogger().info("Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
            try {
                plugin.setEnabled(true);
            } catch (RuntimeException | LinkageError e) {
                server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getName(), e);
            }
        }
    }

    /** Disables the plug-ins, then the players leave. */
    public void stop() {
        if (!running) {
            return;
        }
        // Plug-ins are disabled in load order, whereas Bukkit disables them in reverse.
        for (JavaPlugin plugin : plugins) {
            server.getLogger().info("Disabling " + plugin.getDescription().getName());
            try {
                plugin.setEnabled(false);
            } catch (RuntimeException e) {
                server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getName(), e);
            }
            ((TickScheduler) server.getScheduler()).cancelTasks(plugin);
            HandlerList.unregisterAll(plugin);
        }
        server.getOnlinePlayers().forEach(server::quit);
        running = false;
    }

    public void tick() {
        if (waiting > 0) {
            waiting--;
        }
        ((TickScheduler) server.getScheduler()).tick();
    }

    /** Handles one console line; after "wait N" the next line waits for N ticks. */
    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "", "#" -> {
                }
                case "join" -> server.join(words[1]);
                case "quit" -> server.quit(player(words[1]));
                case "op" -> server.setOp(words[1]);
                case "wait" -> waiting = Integer.parseInt(words[1]);
                case "stop" -> stop();
                case "move" -> {
                    Player player = player(words[1]);
                    Location from = player.getLocation();
                    Location to = new Location(server.getWorld(words.length > 5 ? words[5] : from.getWorld().getName()),
                            Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), from.getYaw(), from.getPitch());
                    // The move happens before PlayerMoveEvent is called and nothing can undo it,
                    // unlike the server, which fires the event first and lets it be cancelled.
                    player.teleport(to);
                    server.getPluginManager().callEvent(new PlayerMoveEvent(player, from, to));
                }
                case "tab" -> {
                    String rest = line.substring(line.indexOf("tab") + 4);
                    Player player = player(rest.substring(0, rest.indexOf(':')));
                    String text = typed(rest);
                    server.print("[" + player.getName() + "] suggestions: " + String.join(" ", server.tabComplete(player, text.startsWith("/") ? text.substring(1) : text)));
                }
                default -> {
                    Player player = player(line.substring(0, line.indexOf(':')).trim());
                    String text = typed(line);
                    if (text.startsWith("/")) {
                        server.dispatchCommand(player, text.substring(1));
                    } else {
                        // Chat reaches every online player directly; no chat event is called,
                        // unlike the server.
                        server.getOnlinePlayers().forEach(online -> online.sendMessage("<" + player.getName() + "> " + text));
                    }
                }
            }
        } catch (RuntimeException e) {
            server.print("Cannot run console line '" + line + "': " + e.getMessage());
        }
    }

    /** The text after "NAME:", with the one space that follows the colon dropped. */
    private static String typed(String line) {
        String text = line.substring(line.indexOf(':') + 1);
        return text.startsWith(" ") ? text.substring(1) : text;
    }

    private Player player(String name) {
        Player player = server.getPlayer(name.trim());
        if (player == null) {
            throw new IllegalArgumentException("no player " + name.trim() + " is online");
        }
        return player;
    }
}
