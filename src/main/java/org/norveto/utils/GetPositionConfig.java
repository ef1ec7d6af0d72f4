/*
 * Maps a player to a YAML file named after their UUID, inside the player-config folder of the
 * plugin data folder.
 */
package org.norveto.utils;

import java.io.File;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.norveto.Main;

public class GetPositionConfig {

    Main main;

    public GetPositionConfig(Main main) {
        this.main = main;
    }

    /**
     * Only builds the path, for example dataFolder/player-config/<uuid>.yml; it does not create
     * the file or folder, or check that they exist.
     */
    public File getPlayerConfig(Player player) {
        UUID posuuid = player.getUniqueId();

        String path = main.getDataFolder().getPath() + "/player-config";
        String filename = "/" + posuuid.toString() + ".yml";

        return new File(path + filename);
    }


}
