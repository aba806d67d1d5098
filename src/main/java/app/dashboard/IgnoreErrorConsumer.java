/*
 * Shared singleton consumer that casts its argument to Throwable and otherwise drops it, so errors
 * reaching it have no effect.
 */
package app.dashboard;

import com.valtavo.lib.App;

public final class IgnoreErrorConsumer implements k.a.y.b {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
        String str = App.buildCode;
    }
}
