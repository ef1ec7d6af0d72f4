/*
 * Keeps a per-player YAML file under the plugin data folder. The constructor makes sure a
 * player-config subfolder exists, and each join then loads and saves that player's UUID-named file
 * there, creating it when absent.
 */
package org.norveto.listners;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.norveto.Main;

public class ConfigReges implements Listener {

    Main main;

    public ConfigReges(Main main) {
        this.main = main;

        String Path = this.main.getDataFolder().getPath();
        File parentDir = new File(Path);
        // If the data folder itself is missing, a message is printed and no subfolder is made, so
        // later saves on join land in the IOException branch below.
        if (!parentDir.exists()) {
            System.out.println("Der übergeordnete Ordner existiert nicht.");
            return;
        }

        String newFolderPath = Path + "/player-config";
        File newFolder = new File(newFolderPath);

        if (!newFolder.exists()) {
            newFolder.mkdir();
            System.out.println("Der neue Ordner wurde erfolgreich erstellt.");
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();

        //////////////////// POSITIONS
        String Path = this.main.getDataFolder().getPath() + "/player-config";
        String filename = "/" + uuid.toString() + ".yml";
        // create positions file
        File file = new File(Path, filename);
        // Loading a missing file yields an empty configuration, so the save below creates an empty
        // file, while an existing file is written back with what was loaded.
        YamlConfiguration positions = YamlConfiguration.loadConfiguration(file);
        try {
            positions.save(file);
        } catch (IOException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not save positions file.\nHere is the stack trace:");
            e.printStackTrace();
        }


    }
}
