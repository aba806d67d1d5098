package com.valtavo.lib.feature.naviagation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.valtavo.lib.App;
import com.valtavo.lib.AppOpenManager;
import com.valtavo.lib.AppSettings;
import com.valtavo.lib.NativeAdCallback;
import com.valtavo.lib.account.AccountUtils;
import com.valtavo.lib.data.pojo.AdSettings;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.data.repo.RepositoryImpl;
import com.valtavo.lib.dialog.CodeActivationDialog;
import com.valtavo.lib.dialog.EmailShareDialog;
import com.valtavo.lib.dialog.ExitDialog;
import com.valtavo.lib.dialog.LoadingDialog;
import app.base.BasePresenter;
import com.valtavo.lib.feature.faq.FaqFragment;
import com.valtavo.lib.feature.filter.FilterFragment;
import com.valtavo.lib.feature.main.MainFragment;
import app.premium.ui.RemoveAdFragment;
import app.server.list.ServerListFragment;
import app.settings.SettingsFragment;
import com.valtavo.lib.upgrade.ProUpgradeDialog;
import com.valtavo.lib.util.NetworkListener;
import com.valtavo.lib.util.NetworkMonitor;
import com.valtavo.lib.util.NetworkReceiver;
import com.valtavo.lib.util.SchedulersTransformer;

import de.blinkt.openvpn.core.OpenVPNService;

import f.b.c.j_2;
import f.b.c.w;
import f.o.b.e0;

import g.d.b.c.t.u;
import g.d.b.c.t.v;
import g.d.b.d.a.a.e_2;
import g.d.b.d.a.a.f_2;
import g.d.b.d.a.d.b;
import g.d.e.q_2;

import h.a.d;
import h.a.g.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import k.a.z.e.b.g0;

import vpn.uae.R;

/**
 * Main screen activity: hosts the navigation drawer, swaps feature fragments into
 * R.id.fragment_container, and drives in-app updates, first-launch and interstitial ads, and the
 * exit dialog.
 */
public class NavigationActivity extends w implements a, NavigationMvpView, MainFragment.Callback, View.OnClickListener {

    public static final Integer MAX_RETRY_COUNT;

    static {
        Color.parseColor("#3E9AACB9");
        MAX_RETRY_COUNT = 4;
    }

    public b updateListener;

    @Inject
    public d<e0> fragmentInjector;

    // Injecting Presenter
    @Inject
    public NavigationPresenter presenter;

    @Inject
    public Repository userSettings;

    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public TextView versionView;
    public TextView toolbarTitle;
    public TextView connectionItem;
    public TextView removeAdItem;
    public TextView serverListItem;
    public TextView filterItem;
    public TextView settingsItem;
    public TextView faqItem;
    public boolean isLaunched;
    public View selectedMenuItem;
    public TextView supportUsItem;
    public TextView feedbackItem;
    public TextView activateCodeView;
    public ImageView activateCodeIcon;
    public View homeView;
    public View bgDotsView;
    public View getProButton;
    public View shareButton;
    public View drawerCloseView;
    public AppSettings adManager;
    public boolean hasPendingRequest;
    public LoadingDialog loadingDialog;
    public CodeActivationDialog serverDialog;
    public f_2 appUpdateManager;

    public NavigationActivity() {
        new AtomicBoolean(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        g.d.b.c.a.w(this);
        super.onCreate(savedInstanceState);

        // obtain the app update manager
        g.d.b.d.a.a.b updateComponent;
        synchronized (g.d.b.c.a.class) {
            if (g.d.b.c.a.a_3 == null) {
                Context applicationContext;
                g.d.b.d.a.a.h_2 updateModule = new g.d.b.d.a.a.h_2((applicationContext = getApplicationContext()) == null
                        ? this : applicationContext);
                g.d.b.c.a.h0(updateModule, g.d.b.d.a.a.h_2.class);
                g.d.b.c.a.a_3 = new g.d.b.d.a.a.b(updateModule);
            }
            updateComponent = g.d.b.c.a.a_3;
        }
        appUpdateManager = (f_2) updateComponent.f.zza();

        if (adManager == null) {
            adManager = new AppSettings(this, new q_2());
        }

        if (adManager.isEnabled()) {
            g.d.b.c.a.S(this);
        }

        setContentView(R.layout.activity_navigation);

        int orientation = this.getResources().getConfiguration().orientation;
        View statusBar = findViewById(R.id.statusBar);
        findViewById(R.id.bottomBar);
        View statusBarDrawer = findViewById(R.id.statusBarDrawer);
        View toolbarView = findViewById(R.id.toolbar);
        View shareReserve = findViewById(R.id.shareReserve);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (statusBar != null)
                statusBar.getLayoutParams().height = g.d.b.c.a.u(this);
            if (statusBarDrawer != null)
                statusBarDrawer.getLayoutParams().height = g.d.b.c.a.u(this);
            if (toolbarView != null)
                toolbarView.setPadding(0, g.d.b.c.a.u(this), 0, 0);
            if (shareReserve != null)
                shareReserve.setOnClickListener(new ShareReserveClickListener(this));
        } else {
            if (statusBar != null) {
                statusBar.getLayoutParams().height = g.d.b.c.a.u(this);
                statusBar.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        }

        // component initiation
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        versionView = (TextView) findViewById(R.id.activity_navigation_version_navigation_view);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        connectionItem = (TextView) findViewById(R.id.activity_navigation_connection_item);
        removeAdItem = (TextView) findViewById(R.id.activity_navigation_remove_ad_item);
        serverListItem = (TextView) findViewById(R.id.activity_navigation_server_list_item);
        settingsItem = (TextView) findViewById(R.id.activity_navigation_settings_item);
        supportUsItem = (TextView) findViewById(R.id.activity_navigation_support_us_item);
        feedbackItem = (TextView) findViewById(R.id.activity_navigation_feedback_item);
        filterItem = (TextView) findViewById(R.id.activity_navigation_filter_item);
        faqItem = (TextView) findViewById(R.id.activity_navigation_faq_item);

        try {
            activateCodeView = (TextView) findViewById(R.id.activity_navigation_activate_code);
            activateCodeIcon = (ImageView) findViewById(R.id.activity_navigation_activate_code_icon);
            activateCodeView.setVisibility(AccountUtils.isRegistered(this) ? View.GONE : View.VISIBLE);
            activateCodeIcon.setVisibility(AccountUtils.isRegistered(this) ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        bgDotsView = findViewById(R.id.bgDots);

        getProButton = findViewById(R.id.btnGetPro);
        if (getProButton != null)
            getProButton.setOnClickListener(new GetProClickListener(this));

        shareButton = findViewById(R.id.btnShare);
        if (shareButton != null)
            shareButton.setOnClickListener(new ShareClickListener(this));

        homeView = findViewById(R.id.home);
        if (App.isTv() && homeView != null) {
            homeView.requestFocus();
        }

        drawerCloseView = findViewById(R.id.drawerCloseView);

        // menu item on clicking handled
        serverListItem.setOnClickListener(this::onClick);
        removeAdItem.setOnClickListener(this::onClick);
        settingsItem.setOnClickListener(this::onClick);
        connectionItem.setOnClickListener(this::onClick);
        supportUsItem.setOnClickListener(this::onClick);
        feedbackItem.setOnClickListener(this::onClick);
        filterItem.setOnClickListener(this::onClick);
        faqItem.setOnClickListener(this::onClick);

        if (activateCodeView != null)
            activateCodeView.setOnClickListener(this::onClick);

        j_2 toggle;

        if (App.isTv()) {
            toggle = new TvDrawerToggle(this, this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        } else
            toggle = new j_2(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // register the toggle as drawer listener and sync its indicator state
        DrawerLayout dl = drawerLayout;
        // The toggle is added straight to the drawer's listener list, which may still be null on
        // first use, so the list is created on demand.
        if (dl.y == null) {
            dl.y = new ArrayList<>();
        }
        dl.y.add(toggle);
        // Syncs the hamburger/arrow indicator with the drawer's current state, 1.0 when already
        // open and 0.0 when closed, so a drawer restored open does not show the wrong icon.
        toggle.c(toggle.b.n(GravityCompat.START) ? 1.0f : 0.0f);
        if (toggle.e) {
            f.b.d.a.m_2 indicator = toggle.c;
            int contentDescRes = toggle.b.n(GravityCompat.START) ? toggle.g : toggle.f;
            // The warning is logged at most once per toggle; toggle.h records that it has already
            // been shown.
            if (!toggle.h && !toggle.a.b()) {
                Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                toggle.h = true;
            }
            toggle.a.a(indicator, contentDescRes);
        }

        // Display app version number
        try {
            SharedPreferences pre = getSharedPreferences("servers_preference", Context.MODE_PRIVATE);
            String lastUrl = pre.getString("key_last_url", "https://api.samplevpn.example/api/");
            String code = lastUrl.split("\\.").length > 0 ? lastUrl.split("\\.")[0] : "";
            // Throws ArrayIndexOutOfBounds when the first segment has no ":"; the surrounding
            // catch then skips the suffix and leaves the version text unchanged.
            code = code.split(":")[1];
            // For URLs containing "samplevpn" the second dot segment is used instead, so the
            // default URL yields "samplevpn".
            if (pre.getString("key_last_url", "https://api.samplevpn.example/api/").contains("samplevpn")) {
                lastUrl = pre.getString("key_last_url", "https://api.samplevpn.example/api/");
                code = lastUrl.split("\\.").length > 0 ? lastUrl.split("\\.")[1] : "";
            }
            versionView.append(App.versionName + " " + code.replaceAll("/", ""));
        } catch (Exception e) {
        }

        if (!App.isTv()) {
            toolbar.n(R.menu.navigation);
            toolbar.setOnMenuItemClickListener(new ToolbarMenuClickListener(this));
        }

        // presenter component initiation
        ((NavigationPresenterImpl) presenter).attachView(this);

        // The presenter must already be attached here, because the "action" extra is handed
        // straight to its action handler.
        if (getIntent() != null) {
            String action = getIntent().getStringExtra("action");
            if (action != null) {
                ((NavigationPresenterImpl) presenter).actionHandler.handle(action);
            }

            // A non-null "code" extra always opens the activate dialog, even when empty; only a
            // non-empty code is prefilled.
            String code = getIntent().getStringExtra("code");
            if (code != null) {
                showActivateCodeDialog();
                if (!code.isEmpty()) {
                    serverDialog.codeInput.setText(code);
                }
            } else {
                // The email dialog is offered only when there is no code extra, the account is not
                // registered, and the user status is not 1.
                if (!AccountUtils.isRegistered(this) && ((RepositoryImpl) userSettings).getUserStatus() != 1) {
                    new EmailShareDialog(this, new EmailSharedCallback(this)).show();
                }
            }
        }

        // On a fresh start the main screen is installed; after recreation the fragment manager
        // restores the previous fragment and selection is left as it was.
        if (savedInstanceState == null) {
            replaceFragment(new MainFragment());
            toolbarTitle.setText(R.string.app_name);
            selectMenuItem(connectionItem);
        }

        App.isInForeground = true;

        NetworkMonitor networkMonitor = new NetworkMonitor(this);
        networkMonitor.listener = new NetworkListener() {
        };
        NetworkReceiver receiver = networkMonitor.receiver = new NetworkReceiver(networkMonitor);
        networkMonitor.context.registerReceiver(receiver, networkMonitor.filter);

        //appUpdate
        g.d.b.d.a.j.r_2<g.d.b.d.a.a.a> updateInfoTask = appUpdateManager.a();
        updateInfoTask.c(g.d.b.d.a.j.e_2.a, new LaunchUpdateInfoListener(this));

        if (App.isTv() && homeView != null) {
            requestHomeFocus(true);

            homeView.setOnFocusChangeListener(new HomeFocusListener(this));
            homeView.setOnClickListener(new HomeClickListener(this));

            findViewById(R.id.forceHome).setOnFocusChangeListener(new ForceHomeFocusListener(this));
        }

        if (App.isTv()) {
            if (drawerCloseView != null) {
                drawerCloseView.setOnClickListener(this);
                drawerCloseView.setOnFocusChangeListener(new DrawerCloseFocusListener(this));
            }
        }

        if (!App.isTv()) {
            // The inner isTv check below is always true inside this branch.
            new Handler().postDelayed(new DelayedLaunchRunnable(this), 500L);
            // The native ad is preloaded only for status 0 when the exit or disconnect ad is
            // enabled, so the exit dialog can show it later; an already loaded ad is reused.
            if (((RepositoryImpl) userSettings).getUserStatus() == 0) {
                if (adManager.getAdSettings() != null && (adManager.getAdSettings().getExitAd() == 1 || adManager.getAdSettings().getDiscAd() == 1)) {
                    if (!App.isTv()) {
                        if (App.nativeAd == null) {
                            App.loadNativeAd(this, getString(R.string.native_unit_id), NativeAdCallback.INSTANCE);
                        }
                    }
                }
            }
        }

        //first launch ad
        if (isFirstLaunchAdDue()) {
            new Handler(Looper.getMainLooper()).postDelayed(new FirstLaunchAdRunnable(this), 200L);
        }
    }

    /**
     * Registers an install state listener before starting the update flow so download progress is
     * observed; showUpdateSnackbar removes the same listener.
     */
    public final void requestAppUpdate(g.d.b.d.a.a.a appUpdateInfo, int updateType) {
        InstallStateListener listener = new InstallStateListener(this);
        updateListener = listener;

        // register the install state listener
        f_2 manager = appUpdateManager;
        synchronized (manager) {
            g.d.b.d.a.g.b registry = manager.b;
            synchronized (registry) {
                g.d.b.d.a.f.d logger = registry.a;
                logger.d("registerListener");
                g.d.b.c.a.b0(listener, "Registered Play Core listener should not be null.");
                registry.d.add(listener);
                registry.b();
            }
        }

        try {
            g.d.b.d.a.a.u updateOptions = g.d.b.d.a.a.u.a(updateType);
            e_2 starter = new e_2(this);
            // The flow starts at most once per update info object; the k flag is set before the
            // call so a second request with the same info is ignored.
            if (appUpdateInfo.a(updateOptions) != null && !appUpdateInfo.k) {
                appUpdateInfo.k = true;
                IntentSender intentSender = appUpdateInfo.a(updateOptions).getIntentSender();
                // Request code 123 must match the check in onActivityResult.
                starter.a.startIntentSenderForResult(intentSender, 123, null, 0, 0, 0, null);
            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        ((BasePresenter) presenter).view = this;
        handleIntent(getIntent());
        // Settings are reloaded on each resume so ad settings changed while paused take effect.
        adManager = new AppSettings(this, new q_2());

        g.d.b.d.a.j.r_2<g.d.b.d.a.a.a> updateInfoTask = appUpdateManager.a();
        updateInfoTask.c(g.d.b.d.a.j.e_2.a, new ResumeUpdateInfoListener(this));

        // App.currentActivity is set only while resumed; onPause clears it.
        App.currentActivity = this;
    }

    public final void checkToShowBanner() {
        Log.w("NavigationActivity", "checkToShowBanner: ");
        Log.w("NavigationActivity", "checkToShowBanner: " + AppOpenManager.isShowingAd);
        new Handler(Looper.getMainLooper()).postDelayed(new BannerCheckRunnable(this), 1000L);
    }

    /**
     * Each handled action is reset to "" after handling, so the same intent returned by
     * getIntent() in later onResume calls is not processed again.
     */
    public final void handleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getAction() != null) {
                // The action string is compared after a possible reset to "", so the later checks
                // simply fail once one has matched.
                if (intent.getAction().equals("action_refresh_timer")) {
                    clearNotification(true);
                    intent.setAction("");
                }

                if (intent.getAction().equals("action_refresh_timer_notification")) {
                    clearNotification(false);
                    intent.setAction("");
                }

                if (intent.getAction().equals("action_connect_country_notification")) {
                    ((NavigationPresenterImpl) presenter).actionHandler.handle("country");
                    intent.setAction("");
                }

                if (intent.getAction().equals("action_connect_default_notification")) {
                    ((NavigationPresenterImpl) presenter).actionHandler.handle("default");
                    intent.setAction("");
                }
            }
        }
    }

    /**
     * Tells MainFragment how to restore focus when it resumes, then asks OpenVPNService to clear
     * its notification.
     */
    public final void clearNotification(boolean requestFocus) {
        e0 fragment = i().H(R.id.fragment_container);
        if (fragment instanceof MainFragment) {
            MainFragment mainFragment = (MainFragment) fragment;
            mainFragment.pausingRequestFocus = true;
            mainFragment.requestFocusOnBack = requestFocus;
        }

        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("clear_notification");
        this.startService(intent);
    }

    /**
     * Records the first launch time the first time it is checked, so later calls measure from the
     * same moment.
     */
    public boolean isFirstLaunchAdDue() {
        SharedPreferences pref = getSharedPreferences("servers_preference", Context.MODE_PRIVATE);
        long firstLaunchTime = pref.getLong("key_first_launch", 0L);
        if (firstLaunchTime == 0L) {
            firstLaunchTime = System.currentTimeMillis();
            pref.edit().putLong("key_first_launch", firstLaunchTime).apply();
        }
        AdSettings adSt;
        q_2 gson = new q_2();
        SharedPreferences preferences = getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
        String adSet = preferences.getString("key_ad_setting", "");
        // A missing ad setting leaves adSt null and the method returns false.
        if (adSet.isEmpty())
            adSt = null;
        else
            adSt = gson.b(adSet, AdSettings.class);

        if (adSt != null) {
            if (adSt.getStrtAd() == 1 && ((RepositoryImpl) userSettings).getUserStatus() == 0) {
                // Due only while the start ad is enabled, the user status is 0, and the shared
                // helper accepts the first launch time with the configured day count minus one.
                if (g.d.b.c.a.A(firstLaunchTime, adSt.getConnectAdsDay() - 1))
                    return true;
            }
        }
        return false;
    }

    public final void requestHomeFocus(boolean request) {
        try {
            if (App.isTv()) {
                // Focus on TV is requested after a 300 ms delay, giving the layout time to settle
                // first.
                new Handler().postDelayed(new HomeFocusRunnable(this, request), 300L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BasePresenter) presenter).detachView();
    }

    @Override
    public void onPause() {
        super.onPause();
        App.currentActivity = null;
    }

    @Override
    public void onStop() {
        // Foreground flags are cleared before super.onStop so other code sees the change at once.
        App.isInForeground = false;
        App.wasStopped = true;
        super.onStop();
    }

    @Override
    public void onUserLeaveHint() {
        App.isInForeground = false;
        super.onUserLeaveHint();
    }

    @Override
    public void onBackPressed() {
        e0 fragment = i().H(R.id.fragment_container);

        // Back first closes an open drawer, then on the main screen either exits or shows the exit
        // dialog, and on any other screen returns to the connection screen.
        if (drawerLayout.n(GravityCompat.START)) {
            drawerLayout.b(GravityCompat.START, true);
        } else if (fragment instanceof MainFragment) {

            // Exits at once when the exit ad is off, when the user chose "don't show again" and
            // has status 1, or on TV; a missing ad setting with no other match shows the dialog.
            if (adManager.getAdSettings() != null && adManager.getAdSettings().getExitAd() == 0
                    || adManager.prefs.getBoolean("key_exit_dialog", false) && ((RepositoryImpl) userSettings).getUserStatus() == 1
                    || App.isTv()) {
                finish();
            } else {

                // count back presses
                if (App.rateEnabled) {
                    // Counts back presses only while rating is enabled; the count is stored for
                    // use elsewhere.
                    int backClicks = adManager.prefs.getInt("key_back_clicked", 0) + 1;
                    adManager.prefs.edit().putInt("key_back_clicked", backClicks).apply();
                }

                ExitDialog exitDialog = new ExitDialog(this, ((RepositoryImpl) userSettings).getUserStatus() == 1, true, App.nativeAd, new ExitDialog.Listener() {
                    @Override
                    public void onExit() {
                        finish();
                    }

                    @Override
                    public void onDontShowAgain() {
                        // Persists the choice that the first exit condition reads next time.
                        adManager.prefs.edit().putBoolean("key_exit_dialog", true).apply();
                    }
                });

                exitDialog.show();
            }

        } else {
            ((NavigationPresenterImpl) presenter).showConnectionScreen();
        }
    }

    // check if remove ad clicked
    public void handleRemoveAdClick() {
        // Unregistered users are asked for an email first; RemoveAdEmailCallback handles what
        // happens after.
        if (AccountUtils.isRegistered(this)) {
            handleMenuClick(removeAdItem);
        } else {
            EmailShareDialog emailSharedDialog = new EmailShareDialog(this,
                    new RemoveAdEmailCallback(this));
            emailSharedDialog.show();
        }
    }

    @Override
    public void onClick(View v) {

        // All plain navigation items, including the activate code item, go through
        // handleMenuClick.
        if (v.getId() == R.id.activity_navigation_server_list_item
                || v.getId() == R.id.activity_navigation_remove_ad_item
                || v.getId() == R.id.activity_navigation_settings_item
                || v.getId() == R.id.activity_navigation_filter_item
                || v.getId() == R.id.activity_navigation_faq_item
                || v.getId() == R.id.activity_navigation_connection_item
                || v.getId() == R.id.activity_navigation_activate_code) {

            handleMenuClick((TextView) v);

        } else if (v.getId() == R.id.activity_navigation_support_us_item) {
            BasePresenter navigationPresenter = (NavigationPresenterImpl) presenter;
            if (navigationPresenter.isViewAttached()) {
                NavigationActivity activity = (NavigationActivity) navigationPresenter.view;
                new SupportUsDialog(activity).show();
            }
            drawerLayout.b(GravityCompat.START, true);

        } else if (v.getId() == R.id.activity_navigation_feedback_item) {
            BasePresenter navigationPresenter = (NavigationPresenterImpl) presenter;
            if (navigationPresenter.isViewAttached()) {
                NavigationActivity activity = (NavigationActivity) navigationPresenter.view;
                g.d.b.c.a.R(activity);
            }
            drawerLayout.b(GravityCompat.START, true);
        }
    }

    public void handleMenuClick(TextView view) {

        // Remove ads needs a registered account, so this check comes before any selection change.
        if (!AccountUtils.isRegistered(this) && view.getId() == R.id.activity_navigation_remove_ad_item) {
            handleRemoveAdClick();
            return;
        }
        // The activate code item is not a selectable screen, so it skips selectMenuItem; the other
        // items only act when the selection really changes, so tapping the current item just
        // closes the drawer.
        if (view.getId() == R.id.activity_navigation_activate_code || selectMenuItem(view)) {
            if (view.getId() == R.id.activity_navigation_server_list_item) {
                BasePresenter navigationPresenter = (NavigationPresenterImpl) presenter;
                if (navigationPresenter.isViewAttached()) {
                    NavigationActivity activity = (NavigationActivity) navigationPresenter.view;
                    activity.replaceFragment(new ServerListFragment());
                    activity.toolbarTitle.setText(R.string.server_list_upper);
                    activity.selectMenuItem(activity.serverListItem);
                }
            } else if (view.getId() == R.id.activity_navigation_remove_ad_item) {
                BasePresenter navigationPresenter = (NavigationPresenterImpl) presenter;
                if (navigationPresenter.isViewAttached()) {
                    NavigationActivity activity = (NavigationActivity) navigationPresenter.view;
                    activity.replaceFragment(new RemoveAdFragment());
                    activity.toolbarTitle.setText(R.string.remove_ad_upper);
                    activity.selectMenuItem(activity.removeAdItem);
                }
            } else if (view.getId() == R.id.activity_navigation_settings_item) {
                BasePresenter navigationPresenter = (NavigationPresenterImpl) presenter;
                if (navigationPresenter.isViewAttached()) {
                    NavigationActivity activity = (NavigationActivity) navigationPresenter.view;
                    activity.replaceFragment(new SettingsFragment());
                    activity.toolbarTitle.setText(R.string.setting_upper);
                    activity.selectMenuItem(activity.settingsItem);
                }
            } else if (view.getId() == R.id.activity_navigation_connection_item) {
                ((NavigationPresenterImpl) presenter).showConnectionScreen();
            } else if (view.getId() == R.id.activity_navigation_filter_item) {
                BasePresenter navigationPresenter = (NavigationPresenterImpl) presenter;
                if (navigationPresenter.isViewAttached()) {
                    NavigationActivity activity = (NavigationActivity) navigationPresenter.view;
                    activity.replaceFragment(new FilterFragment());
                    activity.toolbarTitle.setText(R.string.vpn_filter_upper);
                    activity.selectMenuItem(activity.filterItem);
                }
            } else if (view.getId() == R.id.activity_navigation_faq_item) {
                BasePresenter navigationPresenter = (NavigationPresenterImpl) presenter;
                if (navigationPresenter.isViewAttached()) {
                    NavigationActivity activity = (NavigationActivity) navigationPresenter.view;
                    activity.replaceFragment(new FaqFragment());
                    activity.toolbarTitle.setText(R.string.faq_upper);
                    activity.selectMenuItem(activity.faqItem);
                }
            } else if (view.getId() == R.id.activity_navigation_activate_code) {
                ((NavigationPresenterImpl) presenter).showActivateCode();
            }
        }
        drawerLayout.b(GravityCompat.START, true);
    }

    // menu selection handling
    public final boolean selectMenuItem(View newSelection) {
        if (selectedMenuItem == newSelection) {
            return false;
        }
        if (bgDotsView != null)
            bgDotsView.setVisibility(newSelection == connectionItem ? View.VISIBLE : View.GONE);
        if (getProButton != null)
            getProButton.setVisibility((((RepositoryImpl) userSettings).getUserStatus() == 1 || newSelection != connectionItem) ? View.GONE : View.VISIBLE);

        // On touch devices the current item is disabled to block re-taps; on TV it is marked
        // selected instead, so it can still take focus.
        if (!App.isTv()) {
            if (selectedMenuItem != null)
                selectedMenuItem.setEnabled(true);
            selectedMenuItem = newSelection;
            selectedMenuItem.setEnabled(false);
        } else {
            if (selectedMenuItem != null)
                selectedMenuItem.setSelected(false);
            selectedMenuItem = newSelection;
            selectedMenuItem.setSelected(true);
        }
        return true;
    }

    // main fragment replacing
    public final void replaceFragment(e0 fragment) {
        try {
            f.o.b.k1 fm = i();
            f.o.b.a transaction = new f.o.b.a(fm);
            transaction.d(R.id.fragment_container, fragment, null, 2);
            transaction.c();
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing until the activate code dialog has been created.
     */
    public void setServerCount(int count) {
        CodeActivationDialog dialog = serverDialog;
        if (dialog != null)
            dialog.privateServersView.setText(String.format(dialog.getContext().getString(R.string.private_servers), Integer.valueOf(count))
                    .toLowerCase());
    }

    /**
     * Finds a CoordinatorLayout, or else the top FrameLayout below android.R.id.content, the same
     * way Snackbar.make does, then shows an indefinite snackbar offering a restart.
     */
    public final void showUpdateSnackbar() {
        View view = findViewById(R.id.drawer_layout);

        // find the parent the snackbar attaches to
        ViewGroup parentGroup = null;
        while (true) {
            findParent:
            {
                if (!(view instanceof CoordinatorLayout)) {
                    if (view instanceof FrameLayout) {
                        if (view.getId() == android.R.id.content) {
                            // Reaching the content frame stops the walk; the last FrameLayout
                            // found below it, or the content frame itself, is used.
                            break findParent;
                        }
                        parentGroup = (ViewGroup) view;
                    }
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        if (parent instanceof View) {
                            view = (View) parent;
                        } else {
                            view = null;
                        }
                    }
                    if (view == null) {
                        break;
                    }
                    continue;
                }
            }
            parentGroup = (ViewGroup) view;
            break;
        }
        if (parentGroup == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        Context context = parentGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        TypedArray array = context.obtainStyledAttributes(Snackbar.t);
        int resourceId = array.getResourceId(0, -1);
        int resourceId1 = array.getResourceId(1, -1);
        array.recycle();
        // The material snackbar layout is used only when the theme defines both styled attributes;
        // otherwise the design layout is used.
        SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate(resourceId != -1 && resourceId1 != -1
                ? R.layout.mtrl_layout_snackbar_include
                : R.layout.design_layout_snackbar_include, parentGroup, false);
        Snackbar snackbar = new Snackbar(context, parentGroup, layout, layout);
        ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getMessageView()
                .setText("An update has just been downloaded.");
        // -2 is the indefinite duration, so the snackbar stays until dismissed or acted on.
        int duration = -2;
        snackbar.e = -2;

        RestartClickListener restartListener = new RestartClickListener(this);
        TextView actionView = ((SnackbarContentLayout) snackbar.c.getChildAt(0)).getActionView();
        if (!TextUtils.isEmpty("RESTART")) {
            snackbar.s = true;
            actionView.setVisibility(View.VISIBLE);
            actionView.setText("RESTART");
            actionView.setOnClickListener(new g.d.b.c.t.s_2(snackbar, restartListener));
        } else {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            snackbar.s = false;
        }

        // show the snackbar through the snackbar manager
        v snackbarManager = v.b();
        int snackbarDuration = snackbar.e;
        // Always skipped here because the duration was just set to -2; accessibility timeouts
        // apply only to finite durations.
        if (snackbarDuration != -2) {
            if (Build.VERSION.SDK_INT >= 29) {
                int controlsFlag = snackbar.s ? 4 : 0;
                duration = snackbar.r.getRecommendedTimeoutMillis(snackbarDuration, controlsFlag | 1 | 2);
            } else if (!snackbar.s || !snackbar.r.isTouchExplorationEnabled()) {
                duration = snackbarDuration;
            }
        }
        g.d.b.c.t.l_2 managerCallback = snackbar.m;
        Object lock = snackbarManager.a;
        synchronized (lock) {
            // If this snackbar is already current, only its duration is refreshed; otherwise it is
            // queued as next and shown once the current one can be dismissed.
            if (snackbarManager.c(managerCallback)) {
                u current = snackbarManager.c;
                current.b = duration;
                snackbarManager.b.removeCallbacksAndMessages(current);
                snackbarManager.g(snackbarManager.c);
            } else {
                if (snackbarManager.d(managerCallback)) {
                    snackbarManager.d.b = duration;
                } else {
                    snackbarManager.d = new u(duration, managerCallback);
                }
                u current = snackbarManager.c;
                if (current == null || !snackbarManager.a(current, 4)) {
                    snackbarManager.c = null;
                    snackbarManager.h();
                }
            }
        }

        // unregister the install state listener
        f_2 manager = appUpdateManager;
        if (manager != null) {
            b listener = updateListener;
            if (listener != null) {
                synchronized (manager) {
                    g.d.b.d.a.g.b registry = manager.b;
                    synchronized (registry) {
                        registry.a.d("unregisterListener");
                        g.d.b.c.a.b0(listener, "Unregistered Play Core listener should not be null.");
                        registry.d.remove(listener);
                        registry.b();
                    }
                }
            }
        }
    }

    /**
     * Closes any "Dialog" fragment first; the OK button finishes the activity, because the screen
     * cannot work without server data.
     */
    public void showErrorDialog() {
        try {
            dismissDialogFragment();
            if (isFinishing()) {
                return;
            }
            f.b.c.t_2.a builder = new f.b.c.t_2.a(this);
            builder.d(R.string.app_name);
            builder.b(R.string.error_receive_data_from_server);
            builder.c(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();
                    finish();
                }
            });
            builder.e();
        } catch (Exception e) {
        }
    }

    public void showInterstitialAd() {
        // Shows the loaded ad only to users whose status is not 1 and only after the interval has
        // passed; with no ad loaded, a load starts for later.
        if (App.interstitialAd != null && 1 != ((RepositoryImpl) userSettings).getUserStatus()) {
            long currTime = System.currentTimeMillis();
            try {
                if (isAdIntervalPassed()) {
                    App.interstitialAd.show(this);
                    // The time is recorded only after show returns, so a failed show does not
                    // restart the interval.
                    App.lastInterstitialTime = currTime;
                }
            } catch (Exception e) {
            }
        } else if (1 != ((RepositoryImpl) userSettings).getUserStatus()) {
            App.loadInterstitialAd(getApplication());
        }
    }

    public void dismissDialogFragment() {
        try {
            e0 msd = i().I("Dialog");
            if (msd != null) {
                ((f.o.b.r_2) msd).dismiss();
            }
        } catch (Exception e) {
        }
    }

    public boolean isAdIntervalPassed() {
        long currTime = System.currentTimeMillis();
        if (adManager == null)
            adManager = new AppSettings(this, new q_2());
        // With no ad settings the interval counts as passed. getAdsP is in seconds: 30 means
        // 30,000 ms since the last ad.
        return adManager.getAdSettings() == null || currTime - App.lastInterstitialTime > adManager.getAdSettings().getAdsP() * 1000L;
    }

    public void setLoadingVisible(boolean visible) {
        // A new dialog is created each time; if it is shown twice the first one is no longer
        // tracked and cannot be dismissed here.
        if (visible)
            (loadingDialog = new LoadingDialog(this)).show();

        if (!visible) {
            Dialog dialog = loadingDialog;
            if (dialog != null)
                dialog.dismiss();
        }
    }

    public void showProUpgradeDialog(Server server) {
        // The daily reward counter is reset when the helper accepts the stored reward day time.
        if (g.d.b.c.a.C(adManager.prefs.getLong("key_reward_day_milis", 0L))) {
            adManager.prefs.edit().putLong("key_revard_this_day", 0L).apply();
        }

        // The reward option is offered only when a rewarded ad is loaded and fewer than 3 rewards
        // have been used in the current day.
        AlertDialog proUpgradeDialog = new ProUpgradeDialog(this, App.proDialogMode, App.rewardedAd != null && adManager.prefs.getLong("key_revard_this_day", 0L) < 3L) {
            @Override
            public void onClose() {
                Server selected = App.selectedServer;
                // Closing without upgrading drops a selected PRO server so it is not connected
                // automatically, then returns to the main screen.
                if (selected != null && selected.getStatus() == Status.PRO) {
                    App.selectedServer = null;
                    App.connectSelected = false;
                    App.serverChanged = true;
                }
                App.proDialogPending = false;
                replaceFragment(new MainFragment());
                toolbarTitle.setText(R.string.app_name);
                selectMenuItem(connectionItem);
            }
        };
        proUpgradeDialog.show();
    }

    public void showActivateCodeDialog() {
        (serverDialog = new CodeActivationDialog(this)).setOnShowListener(ActivateCodeShowListener.INSTANCE);
        serverDialog.setOnDismissListener(new ActivateCodeDismissListener(this));
        serverDialog.show();

        CodeActivationDialog dialog = serverDialog;
        dialog.activateListener = new ActivateCodeListener(this);
        dialog.cancelListener = new ActivateCodeCancelListener(this);

        // load the number of private servers into the dialog
        NavigationPresenterImpl navigationPresenter = (NavigationPresenterImpl) presenter;
        // The subscription is owned by the presenter's disposables, so it ends with the presenter
        // and not with the dialog.
        navigationPresenter.disposables.c(((RepositoryImpl) navigationPresenter.repository).getServers(false)
                .a(SchedulersTransformer.INSTANCE).d(ServerListMapper.INSTANCE).e(List::size).b(ServerCountFilter.INSTANCE)
                .f(new ServerCountConsumer(navigationPresenter), ServerCountErrorConsumer.INSTANCE, k.a.z.b.g_2.b, g0.INSTANCE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than OK for the update request, including cancel, shows a toast.
        if (requestCode == 123 && resultCode != RESULT_OK) {
            Toast.makeText(this, "There were problems installing some updates but we'll try again later", Toast.LENGTH_LONG).show();
        }
    }

    /** True while the GPS mock screen is shown (GpsMockFragment sets it on resume and pause). */
    public boolean gpsMockScreenActive;

    public void setGpsMockScreenActive(boolean active) {
        gpsMockScreenActive = active;
    }

    /** Locks the drawer closed while a screen needs it (the WebRTC check), unlocks it again. */
    public void setNavigationEnabled(boolean enabled) {
        if (drawerLayout != null) {
            drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

}
