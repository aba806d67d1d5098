package com.valtavo.lib.util;

import com.valtavo.lib.data.pojo.Signal;

/**
 * Grades a ping in milliseconds into a Signal level.
 */
public class PingUtils {
    public static Signal getSignal(float ping) {
        // Exactly 0 maps to BAD even though it is below 20.
        if (ping == 0) {
            return Signal.BAD;
        }
        if (ping < 20) {
            return Signal.FAST;
        }
        if (ping < 100) {
            return Signal.HIGH;
        }
        // For example, 150 ms is MEDIUM, and 500 ms or more is BAD.
        if (ping < 200) {
            return Signal.MEDIUM;
        }
        if (ping < 500) {
            return Signal.LOW;
        }
        return Signal.BAD;
    }
}
