/*
 * Computes a boss bar progress step from a seconds setting.
 */
package org.norveto.utils;

public class ProgressCalc {

    public static double CalcBossbarProggres(int second_setting) {

        // For example, 5 gives 1.0 / 4 = 0.25, and 1 gives Infinity.
        return 1.0 / (second_setting - 1);
    }

}
