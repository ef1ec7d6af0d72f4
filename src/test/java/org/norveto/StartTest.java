/*
 * Runs one full start and stop. Enabling with the default config reports four bStats charts. A
 * saved waypoint answers in English and nothing throws. The config, both language files and
 * positions.json end up on disk.
 */
package org.norveto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest extends ServerTestBase {
    @Test
    void pluginLoadsEnablesAndAnswersASavedWaypoint() throws Exception {
        start();
        String out = run("join Alice", "op Alice", "Alice: /position waypoint save home", "stop");

        for (String chart : new String[]{"used_language: lang_en", "feature_track: true", "feature_groups: true", "feature_tab-position: true"}) {
            assertTrue(out.contains("[INFO] [Position] bStats " + chart), chart);
        }
        assertTrue(out.contains("[Alice] " + P + "The waypoint home was saved."), out);
        assertFalse(out.contains("Exception"), out);
        for (String file : new String[]{"config.yml", "lang/lang_en.json", "lang/lang_de.json", "positions.json"}) {
            assertTrue(data(file).isFile(), file);
        }
    }
}
