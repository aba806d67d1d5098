/*
 * Shared RxJava error consumer that writes the throwable's string form at debug level under the
 * navigation presenter's tag.
 */
package app.navigation;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class DebugErrorLogger implements Consumer<Throwable> {
    public static final DebugErrorLogger INSTANCE = new DebugErrorLogger();

    @Override
    public final void accept(Throwable th) {
        Log.d(NavigationPresenter.TAG, th.toString());
    }
}
