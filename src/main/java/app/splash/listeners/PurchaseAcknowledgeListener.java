package app.splash.listeners;

import com.valtavo.lib.feature.splash.SplashActivity;

public final class PurchaseAcknowledgeListener implements g.a.a.a.b {

    public static final PurchaseAcknowledgeListener instance = new PurchaseAcknowledgeListener();

    @Override
    public final void a(final g.a.a.a.i_2 billingResult) {
        String tag = SplashActivity.TAG;
    }
}
