package app.splash.listeners;

import com.valtavo.lib.App;

import java.util.List;

public final class SubscriptionPurchaseApplier implements Runnable {

    public final List purchases;

    public SubscriptionPurchaseApplier(final List purchases) {
        this.purchases = purchases;
    }

    @Override public final void run() {
        if (!purchases.isEmpty()) {
            App.advertisingStatus = ((g.a.a.a.m_2.c) ((g.a.a.a.m_2) purchases.get(0))
                .h.get(0)).b.a.get(0).a;
        }
    }
}
