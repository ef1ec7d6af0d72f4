/*
 * Tests /position track and untrack, which give each viewer a boss bar showing the target's
 * coordinates. It also tests the header of truncated coordinates shown on moving, and the config
 * switches that turn tracking off. An output line with "bossbar:" shows a viewer's bar title;
 * "bossbar removed:" shows a bar taken away.
 */
package org.norveto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TrackTest extends ServerTestBase {
    /**
     * Alice and Carol both track Bob, so two viewers share his bar.
     */
    private void aliceAndCarolTrackBob() throws Exception {
        start();
        ops("Alice", "Bob", "Carol");
        run("Alice: /position track Bob", "Carol: /position track Bob");
    }

    @Test
    void trackShowsASharedBarThatFollowsTheTarget() throws Exception {
        start();
        ops("Alice", "Bob", "Carol");

        String out = run("Alice: /position track Bob");
        // A new bar reads Loading... until its first update.
        assertTrue(out.contains("[Alice] bossbar: Loading...\n[Alice] " + P + "You are now tracking Bob."), out);
        assertTrue(run("Carol: /position track Bob").contains("[Carol] bossbar: Loading..."));
        // After 81 ticks both viewers' bars show Bob's spot; he has not moved, so it is 0, 64, 0.
        out = run("wait 81");
        assertTrue(out.contains("[Alice] bossbar: X 0 Y 64 Z 0 - Bob") && out.contains("[Carol] bossbar: X 0 Y 64 Z 0 - Bob"), out);
        // Bob at 100.5, 70, -20.5 shows as X 100, Z -21, so the bar floors coordinates.
        assertTrue(run("move Bob 100.5 70 -20.5", "wait 100").contains("[Alice] bossbar: X 100 Y 70 Z -21 - Bob"));
    }

    @Test
    void trackRefusesAMissingOrOfflinePlayer() throws Exception {
        start();
        ops("Alice");

        // With no name given, the reply treats the player as not online.
        assertTrue(run("Alice: /position track").contains("[Alice] " + P + "This player is not online."));
        String out = run("Alice: /position track Nobody");
        assertFalse(out.contains("bossbar"), out);
        // An unknown name leaves the bar list empty.
        assertTrue(Main.getInstance().getTrackingManager().getTrackingBarCreator().getBossBarList().isEmpty());
    }

    @Test
    void untrackRemovesOnlyThatViewerAndTheLastOneDropsTheBar() throws Exception {
        aliceAndCarolTrackBob();

        String out = run("Alice: /position untrack Bob");
        // Untracking removes only Alice's bar; Carol keeps getting updates.
        assertTrue(out.contains("[Alice] bossbar removed: Loading...\n[Alice] " + P + "You no longer track Bob."), out);
        assertTrue(run("wait 81").contains("[Carol] bossbar: X 0 Y 64 Z 0 - Bob"));
        assertTrue(run("Carol: /position untrack Bob").contains("[Carol] bossbar removed"));
        assertTrue(Main.getInstance().getTrackingManager().getTrackingBarCreator().getBossBarList().isEmpty());
        // Once the last viewer is gone, Bob's move prints nothing but his own header line.
        assertEquals("", run("move Bob 5 5 5", "wait 100").replace("[Bob] header: X 5 Y 5 Z 5\n", ""));
    }

    @Test
    void aTrackedPlayerQuittingTellsEachViewer() throws Exception {
        aliceAndCarolTrackBob();

        String out = run("quit Bob");
        for (String viewer : new String[]{"Alice", "Carol"}) {
            assertTrue(out.contains("[" + viewer + "] bossbar removed: Loading...\n[" + viewer + "] " + P + "Bob left the game; tracking stopped."), out);
        }
    }

    @Test
    void movingShowsTruncatedCoordinatesInTheHeader() throws Exception {
        start();
        ops("Alice");

        // 10.7, 64, -3.2 gives Z -3 here: the header truncates toward zero, unlike the floor seen
        // in bars and waypoints.
        assertEquals("[Alice] header: X 10 Y 64 Z -3\n", run("move Alice 10.7 64 -3.2"));
    }

    @Test
    void switchesOffLeaveOutTheHeaderAndTracking() throws Exception {
        start("language: lang_en", "track: false", "groups: true", "tab-position: false");
        ops("Alice", "Bob");
        run("Alice: /position waypoint save home");

        // With track false, moving prints no header, track is unknown, tab offers neither track
        // nor untrack, and Bob quitting tells nobody.
        assertEquals("", run("move Alice 10 64 3"));
        assertTrue(run("Alice: /position track Bob").contains("Unknown or incomplete command"));
        assertEquals("[Alice] suggestions: waypoint reload debug group share\n", run("tab Alice: /position "));
        assertEquals("", run("quit Bob"));
    }

    @Test
    void stopRemovesEveryTrackingBar() throws Exception {
        start();
        ops("Alice", "Bob");
        run("Alice: /position track Bob");

        // Stopping the server removes every tracking bar.
        assertTrue(run("stop").contains("[Alice] bossbar removed: Loading..."));
    }
}
