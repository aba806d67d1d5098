/*
 * Presenter for the navigation activity. On attach it gets ad settings, from the cache when
 * reconnecting or else from the repository, and passes them to checkBanner, which decides whether
 * to show a banner and records when it tried. Its other methods drive the attached
 * NavigationActivity: they open the dashboard, share the store link, and show the server selection
 * dialog. Every view action except shareApp checks hasView first, and each cast assumes the view
 * is a NavigationActivity.
 */
package app.navigation;

import android.content.Intent;

import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.AdSettings;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import app.client.core.AppSettings;
import app.client.core.banner.BannerPolicy;
import com.valtavo.lib.data.repo.RepositoryImpl;
import app.repository.impl.ServerCallback;
import app.client.core.rx.Schedulers;
import app.base.BasePresenter;
import com.valtavo.lib.feature.base.BaseView;
import app.dashboard.DashboardFragment;

import vpn.uae.R;

public class NavigationPresenter extends BasePresenter<NavigationView> implements NavigationContract {
    public static final String TAG = "z0";
    /**
     * Source of the cached ad settings and the first-launch time, and holder of the preferences in
     * which key_banner stores the last banner time.
     */
    public final AppSettings adSettings;
    public k.a.w.b adDisposables;
    /**
     * Holds the ad-settings request made in attach; checkBanner calls d on it once it has run.
     */
    public k.a.w.b disposables;
    public final ServerCallback repository;

    public NavigationPresenter(ServerCallback serverCallback, AppSettings appSettings) {
        this.repository = serverCallback;
        this.adSettings = appSettings;
    }

    /**
     * Each attach creates new containers, replacing any left from an earlier attach.
     */
    public void attach(BaseView baseView) {
        this.view = (NavigationView) baseView;
        this.subscription = new k.a.w.b();
        this.disposables = new k.a.w.b();
        this.adDisposables = new k.a.w.b();
        // Any exception from the cache lookup is swallowed, and the code falls through to the
        // repository load.
        try {
            // Reuse the cached ad settings instead of loading them again.
            if (App.reconnecting) {
                AdSettings cachedAdSettings = this.adSettings.getCachedAdSettings();
                if (cachedAdSettings != null) {
                    checkBanner(cachedAdSettings);
                    // Returning here skips the repository request entirely.
                    return;
                }
            }
        } catch (Exception e) {
        }
        // When not reconnecting, or when nothing is cached, the settings are requested through
        // Schedulers.IO, with checkBanner and ErrorLogConsumer as the handlers.
        this.disposables.c(((RepositoryImpl) this.repository).getAdSettings().c(Schedulers.IO).h(this::checkBanner, ErrorLogConsumer.INSTANCE));
    }

    /**
     * Runs only while App.adFailed is set; a subscription status of 1 or no attached view skips
     * the check.
     */
    public final void checkBanner(AdSettings adSettings) {
        if (!App.adFailed) {
            return;
        }
        if (((RepositoryImpl) this.repository).getSubscriptionStatus() != 1 && hasView()) {
            try {
                AdSettings cachedAdSettings = this.adSettings.getCachedAdSettings();
                long lastBannerTime = this.adSettings.preferences.getLong("key_banner", 0L);
                long firstLaunchTime = this.adSettings.getFirstLaunchTime();
                if (cachedAdSettings != null) {
                    // Any cached settings set reconnecting, so the next attach reuses the cache
                    // instead of loading again.
                    App.reconnecting = true;
                }
                // Both halves must pass: the A test on the first-launch time with showBannerDays
                // minus one, and showAds together with either showBannerAlways equal to 1 or the C
                // test on the last banner time; for example, showBannerAlways 1 with showAds true
                // passes the second half whatever the last banner time is.
                if (g.d.b.c.a.A(firstLaunchTime, adSettings.getShowBannerDays() - 1)
                        && (adSettings.getShowBannerAlways() == 1 && App.showAds || g.d.b.c.a.C(lastBannerTime) && App.showAds)) {
                    // showAds is cleared first, so later checks show no further banner until it is
                    // set again.
                    App.showAds = false;
                    showBanner();
                }
            } catch (Exception e) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("checkBanner Error");
                stringBuilder.append(e.toString());
                new Throwable(stringBuilder.toString());
                e.printStackTrace();
            }
        }
        // Reached on every path except the early return when adFailed is not set.
        this.disposables.d();
    }

    public void openHome() {
        if (hasView()) {
            NavigationActivity navigationActivity = (NavigationActivity) this.view;
            navigationActivity.replaceFragment(new DashboardFragment());
            navigationActivity.toolbarTitle.setText(R.string.app_name);
            navigationActivity.selectMenuItem(navigationActivity.connectionItem);
        }
    }

    /**
     * Builds a plain-text share intent whose text is the market_link string followed by the
     * package name; any failure, such as a null view, is caught and ignored.
     */
    public void shareApp() {
        NavigationActivity navigationActivity = (NavigationActivity) this.view;
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(navigationActivity.getString(R.string.market_link));
            stringBuilder.append(navigationActivity.getPackageName());
            intent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
            intent.setType("text/plain");
            navigationActivity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * The current time is stored under key_banner even when BannerPolicy refuses the banner, so
     * checkBanner reads this attempt as the last banner time.
     */
    public final void showBanner() {
        if (hasView()) {
            NavigationActivity navigationActivity = (NavigationActivity) this.view;
            if (BannerPolicy.canShow(navigationActivity)) {
                navigationActivity.checkToShowBanner();
            }
            long currentTimeMillis = System.currentTimeMillis();
            this.adSettings.preferences.edit().putLong("key_banner", currentTimeMillis).apply();
        }
    }

    /**
     * Shows only the server selection dialog, and only when a view is attached.
     */
    public void refreshNavigation() {
        if (hasView()) {
            ((NavigationActivity) this.view).showServerSelectionDialog();
        }
    }
}
