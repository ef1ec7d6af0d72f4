/*
 * Declares an API keyed by player UUID for registering a requester with a location, listing
 * requesters, looking up one requester's position and removing a requester.
 */
package org.norveto.utils;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.norveto.Main;

public class Actionbarrequest {

    private Main main;

    public Actionbarrequest(Main main) {
        this.main = main;
    }

    public void setRequester(UUID uuid, Location position) {

    }

    public List getRequesters() {
        return null;
    }

    public Location getRequestPosition(UUID uuid) {
        return null;
    }

    public void removeRequester(UUID uuid) {

    }


}
