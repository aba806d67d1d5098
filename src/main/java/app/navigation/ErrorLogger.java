/*
 * Shared RxJava error handler that logs only the throwable's toString, with no stack trace, at
 * debug level using NavigationPresenter.TAG.
 */
package app.navigation;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class ErrorLogger implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Throwable th) {
        Log.d(NavigationPresenter.TAG, th.toString());
    }
}
