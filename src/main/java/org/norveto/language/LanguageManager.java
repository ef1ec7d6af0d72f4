/*
 * Loads the language JSON named by the language entry in config.yml from the plugin's lang folder
 * and serves message strings from it, falling back to the key itself.
 */
package org.norveto.language;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.norveto.Main;

public class LanguageManager {
    private Main main = Main.getInstance();

    private JsonObject jsonConfig;
    private Gson gson = new Gson();
    private File file;

    public boolean loadLanguageFile() {
        // A configured value of lang_en resolves to <data folder>/lang/lang_en.json; the file is
        // stored even when loading fails, so getActualLanguageFile reflects the last attempt.
        file = new File(main.getDataFolder() + "/lang", main.getConfig().getString("language") + ".json");
        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                jsonConfig = gson.fromJson(reader, JsonObject.class);

                // An empty file parses to null, which takes the same warning-and-false path as a
                // parse error.
                if (jsonConfig == null) {
                    throw new JsonParseException("Language File is null");
                }

                return true;
            } catch (IOException | JsonParseException e) {
                Bukkit.getLogger().warning("Error loading language JSON file: " + e.getMessage());
                return false;
            }
        } else {
            Bukkit.getLogger().warning("Couldn't start as an invalid language file was selected in config.yml");
            return false;
        }
    }

    public String getMessage(String key) {
        if (jsonConfig != null && jsonConfig.has(key)) {
            return jsonConfig.get(key).getAsString();
        }
        // Unknown keys, and every key before a successful load, come back unchanged.
        return key;
    }

    public Boolean reloadLanguage() {
        return loadLanguageFile();
    }

    public File getActualLanguageFile() {
        return file;
    }
}
