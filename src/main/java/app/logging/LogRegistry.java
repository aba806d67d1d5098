package app.logging;

import java.util.ArrayList;
import java.util.List;

/** Core logging facility. */
public abstract class LogRegistry {
    /** Set a one-time tag for use on the next logging call. */
    public static LogTree tag(String tag) {
        // Sets the tag for the calling thread only, on trees active right now. A tree activated
        // later never sees it.
        for (LogTree tree : activeTrees) {
            tree.tag.set(tag);
        }
        return BROADCASTER;
    }

    public static final LogTree[] EMPTY_TREES = new LogTree[0];
    public static final List<LogTree> ALL_TREES = new ArrayList<>();

    /** Trees that have been marked as active for logging. */
    public static volatile LogTree[] activeTrees = EMPTY_TREES;

    public static final LogTree BROADCASTER = new TreeBroadcaster();
}
