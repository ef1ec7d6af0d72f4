/*
 * Exercises the group subcommands of /position by typing console lines: create, invite, accept,
 * leave, remove, share, tab completion and reload from disk after a restart. Each test starts with
 * Alice, Bob and Carol joined as operators. run returns only what was printed since its previous
 * call, so each assertion sees the output of its own commands. An invite is accepted by naming the
 * inviter, not the group.
 */
package org.norveto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GroupTest extends ServerTestBase {
    @BeforeEach
    void startWithThreePlayers() throws Exception {
        start();
        ops("Alice", "Bob", "Carol");
    }

    /** Alice creates team, invites Bob, and Bob accepts. */
    private void teamOfAliceAndBob() {
        run("Alice: /position group create team", "Alice: /position group invite team Bob", "Bob: /position group accept Alice");
    }

    @Test
    void createMakesTheCreatorAMemberOnce() throws Exception {
        assertTrue(run("Alice: /position group create team").contains("[Alice] " + P + "The group team was created."));
        // Alice's UUID in groups.json shows that create both adds the creator as a member and
        // writes the file.
        assertTrue(Files.readString(data("groups.json").toPath()).contains(player("Alice").getUniqueId().toString()));
        // Bob's create with a taken name is refused, so group names are unique across players, not
        // per creator.
        assertTrue(run("Bob: /position group create team").contains("[Bob] " + P + "The group team already exists."));
    }

    @Test
    void inviteSendsAClickToAcceptUnlessItMayNot() {
        run("Alice: /position group create team");

        String out = run("Alice: /position group invite team Bob");
        // The invitee gets a notice and a clickable Accept line; clicking it runs the accept
        // subcommand with the inviter's name.
        assertTrue(out.contains("[Bob] " + P + "Alice invited you to a group.\n[Bob] You were invited to a group. [Accept] (click: /position group accept Alice)"), out);
        assertTrue(run("Alice: /position group invite team Bob").contains("[Alice] " + P + "This player is already invited."));
        // Carol is not a member, so she may not invite.
        assertTrue(run("Carol: /position group invite team Bob").contains("[Carol] " + P + "You are not in this group."));
        assertTrue(run("Alice: /position group invite crew Bob").contains("[Alice] " + P + "The group crew does not exist."));
        // The creator is already a member, so inviting herself hits the already-in-group check.
        assertTrue(run("Alice: /position group invite team Alice").contains("[Alice] " + P + "This player is already in the group."));
    }

    @Test
    void acceptJoinsTheGroupAndUsesTheInviteUp() {
        // Both Alice and Carol invite Bob, so Bob holds two invites to the same group. Accepting
        // Carol's after Alice's hits the already-in-group check, not the no-invitation one.
        run("Alice: /position group create team", "Alice: /position group invite team Carol", "Carol: /position group accept Alice",
                "Alice: /position group invite team Bob", "Carol: /position group invite team Bob");

        String out = run("Bob: /position group accept Alice");
        assertTrue(out.contains("[Alice] " + P + "Bob joined the group team."), out);
        assertTrue(out.contains("[Carol] " + P + "Bob joined the group team."), out);
        assertTrue(out.contains("[Bob] " + P + "You joined the group of Alice."), out);
        // The joiner gets his own message instead of the broadcast the other members see.
        assertFalse(out.contains("[Bob] " + P + "Bob joined"), out);
        // Accepting uses the invite up, so a second accept of Alice finds none.
        assertTrue(run("Bob: /position group accept Alice").contains("[Bob] " + P + "You have no invitation from this player."));
        assertTrue(run("Bob: /position group accept Carol").contains("[Bob] " + P + "You are already in this group."));
    }

    @Test
    void leaveTellsTheOthersAndTheLastOneOutDeletesTheGroup() throws Exception {
        teamOfAliceAndBob();

        assertTrue(run("Carol: /position group leave team").contains("[Carol] " + P + "You are not in this group."));
        assertTrue(run("Bob: /position group leave team").contains("[Alice] " + P + "Bob left the group team."));
        // The last member leaving deletes the group, and groups.json becomes an empty JSON object.
        assertTrue(run("Alice: /position group leave team").contains("[Alice] " + P + "You were the last one in the group, so it was deleted."));
        assertEquals("{}", Files.readString(data("groups.json").toPath()));
    }

    @Test
    void removeByAMemberDeletesTheGroupForEveryone() {
        teamOfAliceAndBob();

        assertTrue(run("Carol: /position group remove team").contains("[Carol] " + P + "You are not in this group."));
        // Bob did not create the group, yet he may remove it; any member can.
        String out = run("Bob: /position group remove team");
        assertTrue(out.contains("[Alice] " + P + "The group team was deleted by Bob."), out);
        assertTrue(out.contains("[Bob] " + P + "The group team was deleted by Bob."), out);
        // After removal the group is gone, so Alice leaving is told it does not exist.
        assertTrue(run("Alice: /position group leave team").contains("The group team does not exist."));
    }

    @Test
    void shareShowsTheWaypointToEveryOnlineMember() {
        teamOfAliceAndBob();
        // Alice stands at 12.5, 70, -8.5. The share shows X 12 and Z -9, so coordinates are
        // floored: -8.5 goes down to -9.
        run("move Alice 12.5 70 -8.5", "Alice: /position waypoint save home");

        String out = run("Alice: /position share home team");
        for (String name : new String[]{"Alice", "Bob"}) {
            assertTrue(out.contains("[" + name + "] Waypoint:  home (Alice)\n[" + name + "] X: 12\n[" + name + "] Y: 70\n[" + name + "] Z: -9\n"), out);
        }
        // Carol is not in team and receives nothing.
        assertFalse(out.contains("[Carol]"), out);
        assertTrue(run("Alice: /position share home crew").contains("[Alice] " + P + "This group does not exist."));
        assertTrue(run("Alice: /position share away team").contains("[Alice] " + P + "This waypoint does not exist."));
    }

    @Test
    void tabOffersTheSendersGroupsAndWaypoints() {
        teamOfAliceAndBob();
        run("Carol: /position group create crew", "Alice: /position waypoint save home");

        // Carol's crew never appears, so group suggestions cover only the sender's own groups.
        for (String typed : new String[]{"group invite ", "group leave ", "group remove ", "share home "}) {
            assertEquals("[Alice] suggestions: team\n", run("tab Alice: /position " + typed), typed);
        }
        // After share the next word is a waypoint, so Alice's saved home is offered.
        assertEquals("[Alice] suggestions: home\n", run("tab Alice: /position share "));
    }

    @Test
    void groupsOutliveARestart() throws Exception {
        teamOfAliceAndBob();
        restart();
        // Players must join again after a restart; the group itself comes back from groups.json,
        // so Bob can still leave it and Alice is told.
        ops("Alice", "Bob");

        assertTrue(run("Bob: /position group leave team").contains("[Alice] " + P + "Bob left the group team."));
    }
}
