package app.splash.listeners;

import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;
import com.valtavo.lib.feature.splash.SplashActivity;

import g.a.a.a.c0;

import java.util.ArrayList;
import java.util.Objects;

import vpn.uae.R;

public class BillingSubscriptionQueryListener implements g.a.a.a.e_2 {
    public BillingSubscriptionQueryListener(SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public void a(g.a.a.a.i_2 billingResult) {
        if (billingResult.a_3 == 0) {
            ArrayList skuList = new ArrayList();
            try {
                skuList.add(activity.getResources().getString(R.string.one_month_subscription_id));
            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList queryProductDetailsParamsList = new ArrayList();
            for (Object object : skuList) {
                String productId = (String) object;
                g.a.a.a.p_2.b.a productParams = new g.a.a.a.p_2.b.a();
                productParams.a = productId;
                productParams.b = "subs";
                queryProductDetailsParamsList.add(productParams.a());
            }
            g.a.a.a.p_2.a newBuilder = new g.a.a.a.p_2.a();
            newBuilder.a(queryProductDetailsParamsList);
            g.a.a.a.p_2 queryProductDetailsParams = new g.a.a.a.p_2(newBuilder);
            activity.billingClient.c(queryProductDetailsParams, MainThreadPurchaseDispatcher.instance);
            SplashActivity activity = this.activity;
            Objects.requireNonNull(activity);
            try {
                final g.a.a.a.c billingClient = activity.billingClient;
                final PurchaseUpdateHandler listener = new PurchaseUpdateHandler(activity);
                g.a.a.a.d billingClientDelegate = (g.a.a.a.d) billingClient;
                g.a.a.a.i_2 result;
                if (!billingClientDelegate.d()) {
                    result = c0.j;
                } else {
                    String skuType = "subs";
                    if (TextUtils.isEmpty(skuType)) {
                        zzb.zzo("BillingClient", "Please provide a valid product type.");
                        result = c0.e;
                    } else {
                        final g.a.a.a.x taskCallable = new g.a.a.a.x(billingClientDelegate, skuType, listener);
                        long timeLimit = 30000;
                        final g.a.a.a.u onTimeoutTask = new g.a.a.a.u(listener);
                        if (billingClientDelegate.j(taskCallable, timeLimit, onTimeoutTask, billingClientDelegate.f()) != null) return;
                        result = billingClientDelegate.h();
                    }
                }
                listener.onPurchasesUpdated(result, zzu.zzl());
            } catch (Exception e) {
                activity.resetState();
                activity.updateStepStatus(SplashActivity.LoadStep.BILLING, e);
            }
        } else {
            SplashActivity.showPlayServicesError(activity);
        }
    }

    @Override
    public void b() {
        SplashActivity.showPlayServicesError(activity);
    }
}
