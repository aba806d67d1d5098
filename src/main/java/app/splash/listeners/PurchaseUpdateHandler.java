package app.splash.listeners;

import com.android.billingclient.api.Purchase;
import com.valtavo.lib.feature.splash.SplashActivity;

import app.AppSettings;
import com.valtavo.lib.data.repo.RepositoryImpl;

import java.util.Iterator;
import java.util.List;

public final class PurchaseUpdateHandler {

    public PurchaseUpdateHandler(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;


    public final void onPurchasesUpdated(final g.a.a.a.i_2 billingResult, final List newPurchases) {
        SplashActivity activity = this.activity;
        if (!activity.forceKeyApplied) {
            activity.forceKeyApplied = hasPurchasedItem(newPurchases);
            ((RepositoryImpl) activity.dataService).saveSubscriptionStatus(
                    (activity.forceKeyApplied) ? 1 : 0);
        }
        if (!newPurchases.isEmpty()) {
            Iterator iterator = newPurchases.iterator();
            while (iterator.hasNext()) {
                Purchase p = (Purchase) iterator.next();

                if (p.a() == 1 && !p.c()) {
                    String token = p.b();
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    g.a.a.a.a params = new g.a.a.a.a();
                    params.a = token;
                    activity.billingClient.a(params, PurchaseAcknowledgeListener.instance);
                }
            }
        }

        if (!newPurchases.isEmpty()) {
            AppSettings preferences = activity.preferences;
            String token = ((Purchase) newPurchases.get(0)).b();
            g.a.b.a.a.y(preferences.sharedPreferences, "key_token", token);
        }
        activity.updateStepStatus(SplashActivity.LoadStep.BILLING, null);
    }

    private static boolean hasPurchasedItem(final List purchases) {
        for (Object o : purchases) {
            if (((Purchase) o).a() == 1) {
                return true;
            }
        }
        return false;
    }
}
