package app.splash.listeners;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class MainThreadPurchaseDispatcher implements g.a.a.a.n_2 {

    public static final MainThreadPurchaseDispatcher instance = new MainThreadPurchaseDispatcher();

    @Override
    public final void a(final g.a.a.a.i_2 billingResult, final List purchases) {
        new Handler(Looper.getMainLooper()).post(new SubscriptionPurchaseApplier(purchases));
    }
}
