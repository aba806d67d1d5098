package com.valtavo.lib.feature.naviagation;

import java.util.concurrent.TimeUnit;

/**
 * Waits for a process with the same 2500 ms limit that PingHelper uses below API 26.
 */
public final class ProcessWaiter {

    /**
     * True when the process ended within the limit.
     */
    public static boolean waitFor(Process process) throws InterruptedException {
        return process.waitFor(2500, TimeUnit.MILLISECONDS);
    }
}
