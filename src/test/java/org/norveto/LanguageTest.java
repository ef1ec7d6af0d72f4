/*
 * Checks how config.yml and the language files are read, updated and reported at start and on
 * reload. json reads a file from the plug-in's data folder. bundledEnglish reads lang_en.json from
 * the classpath and serves as the reference key set. Some tests call load and host.enable
 * separately so a player can join before onEnable runs.
 */
package org.norveto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class LanguageTest extends ServerTestBase {
    private JsonObject json(String path) throws Exception {
        return new Gson().fromJson(Files.readString(data(path).toPath()), JsonObject.class);
    }

    private static JsonObject bundledEnglish() {
        return new Gson().fromJson(new InputStreamReader(Main.class.getResourceAsStream("/lang/lang_en.json")), JsonObject.class);
    }

    @Test
    void configuredLanguageAndFeaturesAnswerAndAreReported() throws Exception {
        load("language: lang_de", "track: false", "groups: true", "tab-position: false");
        host.enable();
        String out = run("join Alice", "op Alice", "Alice: /position waypoint save home");

        assertTrue(out.contains("[Alice] " + P + "Der Wegpunkt home wurde gespeichert."), out);
        // Each config setting is reported as a bStats chart line in the log.
        for (String chart : new String[]{"used_language: lang_de", "feature_track: false", "feature_groups: true", "feature_tab-position: false"}) {
            assertTrue(out.contains("bStats " + chart), chart);
        }
    }

    @Test
    void aLanguageWithNoFileKicksEveryoneAndRegistersNoCommand() throws Exception {
        load("language: lang_xx");
        // Alice joins before enable and Bob after it, so both a player already online and a later
        // joiner are kicked.
        run("join Alice");
        host.enable();
        String out = run();

        assertTrue(out.contains("[WARNING] Couldn't start as an invalid language file was selected in config.yml"), out);
        assertTrue(out.contains("[Alice] kicked: " + P + "Invalid language file selected."), out);
        assertTrue(run("join Bob").contains("[Bob] kicked: " + P + "Invalid language file selected."));
        // A failed language stops registration, so the command map stays empty.
        assertTrue(host.server.getCommandMap().isEmpty());
    }

    @Test
    void startBringsTheLanguageFileInLineWithTheBundledKeys() throws Exception {
        JsonObject onDisk = bundledEnglish();
        onDisk.remove("command.track.success");
        onDisk.addProperty("stray.key", "x");
        // The file differs from the bundled one by a missing key and a stray key, which make the 2
        // changes logged. The edited value of an existing key is not counted and is kept.
        onDisk.addProperty("command.waypoint.save.position_saved", "Saved %position-name%!");
        write("lang/lang_en.json", onDisk.toString());
        // lang_fr.json gets the same defects but is only checked after config.yml selects it and
        // the server restarts.
        write("lang/lang_fr.json", onDisk.toString());

        start();
        assertTrue(run().contains("[INFO] [NorveTo] Updating language: 2 changes."));
        JsonObject updated = json("lang/lang_en.json");
        assertEquals(bundledEnglish().keySet(), updated.keySet());
        assertEquals("Saved %position-name%!", updated.get("command.waypoint.save.position_saved").getAsString());
        // The missing key is filled in with the bundled English text.
        assertEquals(bundledEnglish().get("command.track.success"), updated.get("command.track.success"));

        write("config.yml", "language: lang_fr");
        restart();
        assertEquals(bundledEnglish().keySet(), json("lang/lang_fr.json").keySet());
    }

    @Test
    void startAddsTheMissingConfigKeysAndKeepsTheUsersValue() throws Exception {
        start("language: lang_de");

        String config = Files.readString(data("config.yml").toPath());
        assertTrue(config.contains("language: lang_de"), config);
        // Keys absent from the written config are added with their defaults of true, while the
        // user's language stays.
        for (String key : new String[]{"track: true", "groups: true", "tab-position: true"}) {
            assertTrue(config.contains(key), config);
        }
    }

    @Test
    void reloadSwitchesLanguageOrKeepsThePreviousOne() throws Exception {
        start();
        ops("Alice");

        write("config.yml", "language: lang_de");
        assertTrue(run("Alice: /position reload").contains("[Alice] " + P + "Die Konfiguration wurde neu geladen."));
        write("config.yml", "language: lang_zz");
        // lang_zz has no file, so reload keeps lang_de and says so in German.
        assertTrue(run("Alice: /position reload").contains("[Alice] " + P + "Die Sprache konnte nicht geladen werden; lang_de.json bleibt aktiv."));
        // The failed reload writes the kept language back into config.yml, replacing lang_zz.
        assertTrue(Files.readString(data("config.yml").toPath()).contains("language: lang_de"));
        assertTrue(run("Alice: /position waypoint save home").contains("Der Wegpunkt home wurde gespeichert."));
    }

    @Test
    void debugShowsTheJoinedPlayersSettingsAndTheTasks() throws Exception {
        start();
        ops("Alice");

        // Joining creates the player's settings file, named by UUID under player-config.
        assertTrue(data("player-config/" + player("Alice").getUniqueId() + ".yml").isFile());
        String out = run("Alice: /position debug");
        // debug prints the action-bar setting, then the worker and task counts; two tasks are
        // pending just after start.
        assertTrue(out.contains("[Alice] DEBUG\n[Alice] Actionbarvisibility: true\n[Alice] ActiveWorkers: 0\n[Alice] PendingTasks: 2\n"), out);
        assertFalse(out.contains("internal error"), out);
    }
}
