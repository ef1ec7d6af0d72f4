/*
 * Tests /position waypoint save, get and remove, tab completion of waypoint names, and reading
 * them back after a restart. Alice and Bob are joined as operators. Waypoints are per player: Bob
 * cannot see Alice's.
 */
package org.norveto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WaypointTest extends ServerTestBase {
    @BeforeEach
    void startWithAliceAndBob() throws Exception {
        start();
        ops("Alice", "Bob");
    }

    @Test
    void saveStoresTheSpotOnceAndKeepsItsWorld() throws Exception {
        assertTrue(run("Alice: /position waypoint save home").contains("[Alice] " + P + "The waypoint home was saved."));
        String file = Files.readString(data("positions.json").toPath());

        run("move Alice 5 70 5");
        // /pos works as an alias. Saving the same name again is refused, and positions.json stays
        // exactly as it was.
        assertTrue(run("Alice: /pos waypoint save home").contains("[Alice] " + P + "A waypoint with this name already exists."));
        assertEquals(file, Files.readString(data("positions.json").toPath()));

        run("move Alice 1 2 3 world_nether", "Alice: /position waypoint save nether");
        // The world name is stored with the spot, so a waypoint saved in world_nether comes back
        // in that world.
        assertEquals("world_nether", Main.getInstance().getPositionManager().getPosition(player("Alice"), "nether").getWorld().getName());
    }

    @Test
    void getShowsBlockCoordinatesOrNotFound() {
        run("move Alice 10.7 64 -3.2", "Alice: /position waypoint save spot");

        String out = run("Alice: /position waypoint get spot");
        // 10.7, 64, -3.2 shows as 10, 64, -4, so get floors each coordinate.
        assertTrue(out.contains("[Alice] Waypoint: spot\n[Alice] X: 10\n[Alice] Y: 64\n[Alice] Z: -4\n"), out);
        assertTrue(run("Alice: /position waypoint get nowhere").contains("[Alice] " + P + "This waypoint does not exist."));
        assertTrue(run("Bob: /position waypoint get spot").contains("[Bob] " + P + "This waypoint does not exist."));
    }

    @Test
    void getWithNoFileAtAllEndsInTheInternalError() {
        // Before anything is saved, get ends in an exception, which the command layer answers with
        // its internal error message.
        assertTrue(run("Alice: /position waypoint get home").contains("[Alice] An internal error occurred"));
    }

    @Test
    void removeDropsTheWaypointOrSaysWhyNot() {
        run("Alice: /position waypoint save home");

        assertTrue(run("Alice: /position waypoint remove home").contains("[Alice] " + P + "The waypoint home was removed."));
        assertTrue(run("Alice: /position waypoint get home").contains("This waypoint does not exist."));
        assertTrue(run("Alice: /position waypoint remove home").contains("[Alice] " + P + "This waypoint does not exist."));
        // Bob has no waypoints at all and gets a different reply from a merely missing name.
        assertTrue(run("Bob: /position waypoint remove home").contains("[Bob] " + P + "You have no waypoints."));
    }

    @Test
    void tabOffersOnlyTheSendersOwnWaypoints() {
        run("Alice: /position waypoint save home", "Alice: /position waypoint save hill", "Bob: /position waypoint save base");

        assertEquals("[Alice] suggestions: home hill\n", run("tab Alice: /position waypoint get "));
        // Suggestions are filtered by the typed prefix hi.
        assertEquals("[Alice] suggestions: hill\n", run("tab Alice: /position waypoint remove hi"));
        assertEquals("[Bob] suggestions: base\n", run("tab Bob: /position waypoint get "));
    }

    @Test
    void waypointsOutliveARestart() throws Exception {
        run("move Alice 7 80 9", "Alice: /position waypoint save home");
        restart();
        ops("Alice");

        // Whole-number coordinates come back unchanged after the restart.
        assertTrue(run("Alice: /position waypoint get home").contains("[Alice] X: 7\n[Alice] Y: 80\n[Alice] Z: 9\n"));
    }
}
