package app.dashboard;

import android.content.Context;

import com.google.android.play.core.review.ReviewInfo;
import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.Server;

import app.AppPreferences;
import com.valtavo.lib.data.repo.RepositoryImpl;
import app.ui.RateUsDialog;

/**
 * Handles a connection status string: refreshes navigation, then either resets the UI or records
 * the connection and may prompt for a rating.
 */
public final class ConnectionStatusConsumer implements k.a.y.b {
    public final DashboardPresenter presenter;

    @Override
    public final void accept(Object obj) {
        DashboardPresenter presenter = this.presenter;
        String str = (String) obj;

        if (presenter.hasView()) {
            ((DashboardFragment) presenter.view).openNavigationIfReady();
        }

        if (presenter.hasView()) {
            // When ads are enabled the connection UI is reset and none of the counters or prompts
            // below run.
            if (App.adsEnabled) {
                presenter.resetConnectionUi();
            } else {
                ((DashboardFragment) presenter.view).handleConfig(true, App.adsEnabled, str);
                if (presenter.selectedServer != null) {
                    ((DashboardFragment) presenter.view).serverName = presenter.selectedServer.getName();
                }
                Server server = App.selectedServer;
                // Prefers the app-wide selected server and falls back to the presenter's own
                // choice; with neither, the IP text is left as is.
                if (server != null || (server = presenter.selectedServer) != null) {
                    ((DashboardFragment) presenter.view).setIpText(server.getIp());
                }

                AppPreferences prefs = presenter.preferences;
                prefs.sharedPrefs.edit().putString("key_connect_server", prefs.gson.g(presenter.selectedServer)).apply();

                // Install time is written only once, while it still reads 0.
                if (presenter.preferences.getInstallTime() == 0) {
                    presenter.preferences.saveInstallTime();
                }
                AppPreferences counterPrefs = presenter.preferences;
                // The counter is incremented before the modulo checks, so the first review request
                // comes on the 21st connection, not on the first.
                counterPrefs.sharedPrefs.edit().putLong("key_last_rate_us_counter", counterPrefs.getRateUsCounter() + 1).apply();
                // Ask for an in-app review on every 21st connection
                if (((presenter.preferences.getRateUsCounter() % 21) == 0) && presenter.hasView()) {
                    DashboardFragment dashboardFragment = (DashboardFragment) presenter.view;
                    if (dashboardFragment.getActivity() != null) {
                        Context context = dashboardFragment.getActivity();
                        // The application context is used when present so the review manager does
                        // not hold the activity.
                        dashboardFragment.reviewManager = new g.d.b.d.a.h.f_2(new g.d.b.d.a.h.k_2(context.getApplicationContext() != null ? context.getApplicationContext() : context));
                        if (dashboardFragment.getActivity() != null && dashboardFragment.reviewManager != null) {
                            // Review failures are caught here so that a broken review flow cannot
                            // stop the rate-us check below.
                            try {
                                g.d.b.d.a.h.f_2 reviewManager = dashboardFragment.reviewManager;
                                g.d.b.d.a.j.r_2<ReviewInfo> reviewTask = reviewManager.a();
                                reviewTask.a(new ReviewRequestListener(dashboardFragment));
                                reviewTask.b(g.d.b.d.a.j.e_2.a, ReviewFailureListener.INSTANCE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // The dialog is shown every 50th connection, and only while the stored flag is
                // true; a missing flag counts as true. Count 1050 meets both this check and the
                // 21st-connection check.
                if (presenter.preferences.sharedPrefs.getBoolean("key_show_rate_us_screen", true) && (presenter.preferences.getRateUsCounter() % 50) == 0 && presenter.hasView()) {
                    DashboardFragment dashboardFragment2 = (DashboardFragment) presenter.view;
                    if (dashboardFragment2.getActivity() != null) {
                        new RateUsDialog(dashboardFragment2.getActivity(), dashboardFragment2.appSettings).show();
                    }
                }
            }
        }
    }

    public ConnectionStatusConsumer(DashboardPresenter presenter) {
        this.presenter = presenter;
    }
}
