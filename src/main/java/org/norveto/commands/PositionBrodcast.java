/*
 * Broadcasts the player's current location publicly: the constructor does all the work when the
 * object is built. It passes the location and player name to TransformToChatPublic, then reads
 * back the transformer's public coordinates as strings and maps the world name to a display name.
 */
package org.norveto.commands;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.norveto.Main;
import org.norveto.utils.PositionMessageTransformer;
import org.norveto.utils.Settings;
import org.norveto.utils.Translater;

public class PositionBrodcast {

    Main main;
    PositionMessageTransformer transform = new PositionMessageTransformer();
    Translater translater = new Translater();
    Settings settings;
    World world;

    // Konstruktor
    public PositionBrodcast(Main main, Player p) {
        this.main = main;
        settings  = new Settings(this.main);
        world = p.getWorld();

        String playername = p.getName();
        transform.TransformToChatPublic(p.getLocation(), playername);
        // The coordinates are read from the same transformer after TransformToChatPublic has run
        // on the player's location.
        String brodcastX = String.valueOf(transform.getpublicX());
        String brodcastY = String.valueOf(transform.getpublicY());
        String brodcastZ = String.valueOf(transform.getpublicZ());

        String worldname;
        // The match is exact: "world_nether" gives Nether and "world_the_end" gives End. Any other
        // world, including custom ones, falls to Overworld.
        switch(world.getName()) {
            case "world_nether":
                worldname = "Nether";
                break;

            case "world_the_end":
                worldname = "End";
                break;

            default:
                worldname = "Overworld";
                break;
        }
    }
}
