/*
 * Sends each level call on to every tree in LogRegistry.activeTrees; this is the object that
 * LogRegistry.tag returns after setting the tag on each active tree. Each loop reads the volatile
 * array once, so a new array stored during a broadcast does not change which trees that broadcast
 * reaches. An empty array makes every call do nothing.
 */
package app.logging;

public final class TreeBroadcaster extends LogTree {
    @Override public void debug(String message, Object... args) {
        for (LogTree tree : LogRegistry.activeTrees) {
            tree.debug(message, args);
        }
    }

    @Override public void debugThrowable(Throwable t) {
        for (LogTree tree : LogRegistry.activeTrees) {
            tree.debugThrowable(t);
        }
    }

    @Override public void error(String message, Object... args) {
        for (LogTree tree : LogRegistry.activeTrees) {
            tree.error(message, args);
        }
    }

    @Override public void info(String message, Object... args) {
        for (LogTree tree : LogRegistry.activeTrees) {
            tree.info(message, args);
        }
    }

    /**
     * The overridden level methods never reach write, so only a direct call to the final log
     * method gets here, and it fails with AssertionError.
     */
    @Override public void write(int priority, String tag, String output, Throwable t) {
        throw new AssertionError("Missing override for log method.");
    }

    @Override public void verbose(String message, Object... args) {
        for (LogTree tree : LogRegistry.activeTrees) {
            tree.verbose(message, args);
        }
    }

    @Override public void warn(String message, Object... args) {
        for (LogTree tree : LogRegistry.activeTrees) {
            tree.warn(message, args);
        }
    }

    @Override public void warnThrowable(Throwable t) {
        for (LogTree tree : LogRegistry.activeTrees) {
            tree.warnThrowable(t);
        }
    }
}
