/*
 * Acts as an RxJava Action that, when invoked, makes the held splash activity release its
 * resources. The restart flag given at construction is kept as a public field.
 */
package app.splash.listeners;

import com.valtavo.lib.feature.splash.SplashActivity;

public final class DeferredSplashFinishAction implements io.reactivex.functions.Action {
    public final SplashActivity activity;
    public final boolean restart;

    public DeferredSplashFinishAction(final SplashActivity activity, final boolean restart) {
        this.activity = activity;
        this.restart = restart;
    }

    @Override public final void run() {
        activity.releaseResources();
    }
}
