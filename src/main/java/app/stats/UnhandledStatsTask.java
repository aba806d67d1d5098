/*
 * A Runnable whose run always throws an AssertionError naming the Message's what code.
 */
package app.stats;

import android.os.Message;

import app.common.util.helpers.PrefsHelper;

public class UnhandledStatsTask implements Runnable {
    public final Message msg;

    public UnhandledStatsTask(StatsHandler statsHandler, Message msg) {
        this.msg = msg;
    }

    @Override
    public void run() {
        // The error text is the fixed label followed by msg.what, so an unexpected message code
        // surfaces as a hard failure.
        throw new AssertionError(PrefsHelper.newBuilder("Unhandled stats message.").append(msg.what).toString());
    }
}
