package org.norveto;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/**
 * Starts the plug-in in the stand-in server as its host does (plugin.yml, main class, onLoad,
 * onEnable), in a fresh folder, and types console lines.
 */
abstract class ServerTestBase {
    static final String P = "Plocater ◘ ";

    @TempDir
    File folder;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private int read;
    Host host;

    /** Starts the server; the lines given, if any, are written to config.yml first. */
    void start(String... configLines) throws Exception {
        load(configLines);
        host.enable();
    }

    /** Loads the plug-in without enabling it yet. */
    void load(String... configLines) throws Exception {
        if (configLines.length > 0) {
            write("config.yml", String.join("\n", configLines));
        }
        host = new Host(folder, new PrintStream(printed, true, UTF_8));
        host.load(new File("target/classes"));
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    void restart() throws Exception {
        host.stop();
        start();
    }

    /** Types console lines; "wait N" lets N ticks pass. Returns what was printed meanwhile. */
    String run(String... lines) {
        for (String line : lines) {
            host.console(line);
            if (line.startsWith("wait ")) {
                for (int i = Integer.parseInt(line.substring(5)); i > 0; i--) {
                    host.tick();
                }
            }
        }
        String all = printed.toString(UTF_8);
        String news = all.substring(read);
        read = all.length();
        return news;
    }

    /** Joins the players as operators. */
    void ops(String... names) {
        for (String name : names) {
            run("join " + name, "op " + name);
        }
    }

    static Player player(String name) {
        return Bukkit.getPlayer(name);
    }

    File data(String path) {
        return new File(folder, "plugins/Position/" + path);
    }

    void write(String path, String text) throws IOException {
        data(path).getParentFile().mkdirs();
        Files.writeString(data(path).toPath(), text);
    }
}
