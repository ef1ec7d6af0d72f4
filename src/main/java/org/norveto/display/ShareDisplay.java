/*
 * Takes a collection of players plus one location or two; each constructor walks the players once
 * with forEach.
 */
package org.norveto.display;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class ShareDisplay {

    public ShareDisplay(Collection<Player> players, Location position) {
        players.forEach((e -> {

        }));
    }

    public ShareDisplay(Collection<Player> players, Location position, Location position2) {
        players.forEach((e -> {

        }));
    }

}
