/*
 * Receives a result and a list and posts an ApplyFirstServerRunnable to the main looper. The
 * fragment's productDetails is therefore set on the main thread, whatever thread calls a.
 */
package app.server.list;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Objects;

public final class MainThreadResultListener implements g.a.a.a.n_2 {

    public final SubscriptionSetupListener owner;

    @Override
    public final void a(g.a.a.a.i_2 result, List list) {
        SubscriptionSetupListener owner = this.owner;
        Objects.requireNonNull(owner);
        new Handler(Looper.getMainLooper()).post(new ApplyFirstServerRunnable(owner, list));
    }

    public MainThreadResultListener(SubscriptionSetupListener owner) {
        this.owner = owner;
    }
}
