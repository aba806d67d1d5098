/* Stand-in for the speed-test core's Logger: writes the core's messages to the Android log. */
package com.valtavo.lib.speedtest.core.log;

import android.util.Log;

public class Logger {
    public void log(String message) {
        Log.d("Speedtest", message);
    }
}
