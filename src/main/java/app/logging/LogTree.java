/*
 * Turns each logging call into one finished string and passes it to the subclass's write method,
 * which decides where it goes. Every level method (debug, info, warn, error, verbose and the
 * Throwable variants) calls log with the matching android.util.Log priority. log first takes the
 * calling thread's one-time tag, then formats the message, appends any stack trace, and calls
 * write. The tag is a ThreadLocal, so a tag set on one thread never labels a message logged on
 * another.
 */
package app.logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class LogTree {
    public final ThreadLocal<String> tag = new ThreadLocal<>();

    public void debug(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public void debugThrowable(Throwable t) {
        log(Log.DEBUG, t, null);
    }

    public void error(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    public void info(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    public abstract void write(int priority, String tag, String output, Throwable t);

    public void verbose(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    public void warn(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    public void warnThrowable(Throwable t) {
        log(Log.WARN, t, null);
    }

    /**
     * An empty message counts as null; for example, "x=%d" with args {5} and no throwable is
     * written as "x=5", and adding a throwable appends a newline and its stack trace.
     */
    public final void log(int priority, Throwable t, String message, Object... args) {
        // The tag is taken before the early return, so a call that writes nothing still uses up
        // the pending tag instead of passing it to the next call.
        String tag = popTag();

        if (message != null && message.length() == 0) {
            message = null;
        }
        if (message == null) {
            if (t == null) {
                return; // Swallow message if it's null and there's no throwable.
            }
            message = stackTraceOf(t);
        } else {
            // String.format runs only when args are present, so a message holding a bare "%" with
            // no args is written unchanged.
            if (args != null && args.length > 0) {
                message = String.format(message, args);
            }
            if (t != null) {
                message = new StringBuilder(message).append("\n").append(stackTraceOf(t)).toString();
            }
        }

        write(priority, tag, message, t);
    }

    public final String stackTraceOf(Throwable t) {
        StringWriter sw = new StringWriter(256);
        PrintWriter pw = new PrintWriter(sw, false);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * Returns null when no tag is pending, and clears a found tag so it labels only one call.
     */
    public String popTag() {
        String tag = this.tag.get();
        if (tag != null) {
            this.tag.remove();
        }
        return tag;
    }
}
