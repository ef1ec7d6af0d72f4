/*
 * Calls the older Commands executor directly and returns whatever the server printed meanwhile.
 * Each call splits a player's typed words on spaces and passes them as args under the label
 * position. The tests check that the waypoint, reload and group branches reach their handlers.
 * They also check that groups.json loses a group only when a member removes it.
 */
package org.norveto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.norveto.commands.Commands;

/** The older executor has no route: each test hands it a player's words as the server would. */
class CommandsTest extends ServerTestBase {
    @BeforeEach
    void startWithAliceAndBob() throws Exception {
        start();
        ops("Alice", "Bob");
    }

    private String older(String name, String words) {
        // An empty run() types nothing and only collects the lines printed since the last call.
        new Commands(Main.getInstance()).onCommand(player(name), null, "position", words.split(" "));
        return run();
    }

    @Test
    void waypointAndReloadAreReached() {
        assertTrue(older("Alice", "waypoint save home").contains("The waypoint home was saved."));
        assertTrue(older("Alice", "reload").contains("The configuration was reloaded."));
    }

    @Test
    void groupWantsAWordAndOnlyAMemberRemovesTheGroup() throws Exception {
        run("Alice: /position group create team");

        // The expected reply carries the message key itself rather than a translated sentence.
        assertTrue(older("Bob", "group").contains("[Bob] " + P + " ◘ command.group.not_enough_arguments"));
        assertTrue(older("Bob", "group remove team").contains("You are not in this group."));
        assertTrue(Files.readString(data("groups.json").toPath()).contains("team"));
        older("Alice", "group remove team");
        assertFalse(Files.readString(data("groups.json").toPath()).contains("team"));
    }
}
