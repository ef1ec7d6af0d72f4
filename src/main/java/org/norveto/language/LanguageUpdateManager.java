/*
 * Brings the active language file on disk into line with the copy bundled in the plugin jar. Keys
 * found only in the bundled copy are added with their bundled text, keys found only on disk are
 * dropped, and the result is written back to the same path under the data folder. It needs
 * LanguageManager to have resolved the file already, because getActualLanguageFile supplies the
 * name used both for reading and for choosing the bundled resource.
 */
package org.norveto.language;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.norveto.Main;

public class LanguageUpdateManager {
    private Main main;

    public LanguageUpdateManager(Main main) {
        this.main = main;
    }

    public void updateLanguage() throws IOException {
        List<String> lang_file_names = new ArrayList<>();
        lang_file_names.add("lang_de.json");
        lang_file_names.add("lang_en.json");

        Gson gson = new GsonBuilder().setPrettyPrinting().create();

        File languageFile = main.getLanguageManager().getActualLanguageFile();
        Bukkit.getLogger().info("[NorveTo] " + languageFile.getName());

        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> languageObjects;
        try (FileReader fileReader = new FileReader(languageFile)) {
            // An empty file parses to null and becomes an empty map, so every bundled key is then
            // added.
            languageObjects = Optional.ofNullable(gson.<Map<String, String>>fromJson(fileReader, type)).orElse(new HashMap<>());
        }


        Map<String, String> languageRawObjects;
        InputStream inputStream;
        // Names other than the two bundled ones fall back to the English resource as the reference
        // key set.
        if (lang_file_names.contains(languageFile.getName())) {
            inputStream = Main.class.getClassLoader().getResourceAsStream("lang/" + languageFile.getName());
        } else {
            inputStream = Main.class.getClassLoader().getResourceAsStream("lang/lang_en.json");
        }

        if (inputStream == null) {
            throw new IllegalArgumentException("File could not be found.");
        }

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            languageRawObjects = gson.fromJson(reader, type);
        }

        // Counts additions and removals together; a file missing two keys and holding one obsolete
        // key reports 3 changes.
        AtomicInteger count = new AtomicInteger();
        languageRawObjects.keySet().forEach(key -> {
            if (!languageObjects.keySet().contains(key)) {
                languageObjects.put(key, languageRawObjects.get(key));
                Bukkit.getLogger().info("[NorveTo] languageRawObjects: " + key);
                count.getAndIncrement();
            }
        });

        // Obsolete keys are collected first and removed after the loop, because removing from the
        // map while iterating its key set would throw ConcurrentModificationException.
        List<String> itemsToRemove = new ArrayList<>();
        languageObjects.keySet().forEach(key -> {
            if (!languageRawObjects.containsKey(key)) {
                itemsToRemove.add(key);
                Bukkit.getLogger().info("[NorveTo] languageObjects: " + key);
                count.getAndIncrement();
            }
        });

        itemsToRemove.forEach(item -> languageObjects.remove(item));

        Bukkit.getLogger().info("[NorveTo] Updating language: " + count + " changes.");

        try (FileWriter writer = new FileWriter(main.getDataFolder() + "/lang/" + languageFile.getName())) {
            gson.toJson(languageObjects, writer);
        }
    }
}
