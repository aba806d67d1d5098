/*
 * Hosts the app's main screen: a drawer shell that swaps fragments into one container, marks the
 * chosen drawer item and answers requests from the presenter and the connection screen. onCreate
 * wires the views, a drawer toggle (a TV variant on TV), the presenter, a network receiver, a Play
 * in-app update check and delayed launch and ad tasks. onResume points the presenter back at this
 * view and runs the current intent's action again. Many branches read shared state: the user
 * status from the repository, ad settings from AppSettings, and static fields on App such as the
 * current activity and the cached ads. onDestroy detaches the presenter and unregisters the
 * network receiver and the update listener.
 */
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

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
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
import com.valtavo.lib.dialog.CloseAppDialog;
import com.valtavo.lib.dialog.LoadingDialog;
import com.valtavo.lib.feature.base.BasePresenter;
import com.valtavo.lib.feature.dashboard.DashboardFragment;
import com.valtavo.lib.feature.faq.FaqFragment;
import com.valtavo.lib.feature.filter.FilterFragment;
import com.valtavo.lib.feature.removead.RemoveAdFragment;
import com.valtavo.lib.feature.serverlist.ServerListFragment;
import com.valtavo.lib.feature.settings.SettingFragment;
import com.valtavo.lib.upgrade.ProUpgradeDialog;
import com.valtavo.lib.util.DateUtils;
import com.valtavo.lib.util.NetworkListener;
import com.valtavo.lib.util.NetworkMonitor;
import com.valtavo.lib.util.NetworkReceiver;
import com.valtavo.lib.util.SchedulersTransformer;

import app.util.TimeUtil;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import de.blinkt.openvpn.core.OpenVPNService;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.FlowableTransformer;

import javax.inject.Inject;

import vpn.uae.R;

/**
 * Plays four roles: Dagger's fragment injector host, the presenter's NavigationMvpView,
 * DashboardFragment's host listener, and the click listener shared by the drawer items.
 */
public class NavigationActivity extends AppCompatActivity implements HasSupportFragmentInjector, NavigationMvpView, DashboardFragment.OnFragmentInteractionListener, View.OnClickListener {

    /**
     * Boxed constant, assigned 4 in the static initializer below rather than at its declaration.
     */
    public static final Integer MAX_RETRY_COUNT;

    static {
        Color.parseColor("#3E9AACB9");
        MAX_RETRY_COUNT = 4;
    }

    /**
     * The install-state listener currently registered with appUpdateManager. It stays null until
     * requestAppUpdate runs, which unregisters any previous listener before storing a new one
     * here.
     */
    public InstallStateUpdatedListener updateListener;

    /**
     * Filled by AndroidInjection.inject in onCreate and handed out by supportFragmentInjector, so
     * support fragments hosted here can inject themselves.
     */
    @Inject
    public DispatchingAndroidInjector<Fragment> fragmentInjector;

    // Injecting Presenter
    @Inject
    public NavigationPresenter presenter;

    /**
     * Used through a cast to RepositoryImpl to read getUserStatus. Status 1 hides the Get PRO
     * button and skips interstitials and the email prompt, while status 0 enables the start ad and
     * the native ad preload.
     */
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
    /**
     * The drawer item last passed to selectMenuItem. It is compared by reference, so passing the
     * same view twice counts as no change.
     */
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
    /**
     * Each setLoadingVisible(true) builds a new LoadingDialog and overwrites this field, so a hide
     * dismisses only the most recent one.
     */
    public LoadingDialog loadingDialog;
    /**
     * Set by showActivateCodeDialog and replaced on every call. setServerCount and onCreate write
     * into the dialog it holds.
     */
    public CodeActivationDialog serverDialog;
    public AppUpdateManager appUpdateManager;
    /** On TV: set when the force-home view takes focus, so the home view's focus opens the drawer. */
    public boolean focusPending;
    /**
     * Built in onCreate with its receiver registered; onDestroy unregisters that same receiver
     * through it.
     */
    private NetworkMonitor networkMonitor;

    public NavigationActivity() {
        new AtomicBoolean(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the presenter, repository and fragment injector are set
        // before fragments restored by super.onCreate ask to be injected.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // obtain the app update manager
        appUpdateManager = AppUpdateManagerFactory.create(this);

        // The field is not injected, so it is normally null here. onResume rebuilds it each time
        // so ad settings stored while away are read fresh.
        if (adManager == null) {
            adManager = new AppSettings(this, new Gson());
        }

        // Called before setContentView, so any locale change it makes applies to the layout
        // inflated below.
        if (adManager.isEnabled()) {
            TimeUtil.setEnglishLocale(this);
        }

        setContentView(R.layout.activity_navigation);

        // Landscape sizes both status-bar spacers and pads the toolbar by the status-bar height;
        // portrait only sizes and colours the top spacer. Any of these views can be absent from a
        // layout variant, hence each null check.
        int orientation = this.getResources().getConfiguration().orientation;
        View statusBar = findViewById(R.id.statusBar);
        findViewById(R.id.bottomBar);
        View statusBarDrawer = findViewById(R.id.statusBarDrawer);
        View toolbarView = findViewById(R.id.toolbar);
        View shareReserve = findViewById(R.id.shareReserve);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (statusBar != null)
                statusBar.getLayoutParams().height = TimeUtil.getStatusBarHeight(this);
            if (statusBarDrawer != null)
                statusBarDrawer.getLayoutParams().height = TimeUtil.getStatusBarHeight(this);
            if (toolbarView != null)
                toolbarView.setPadding(0, TimeUtil.getStatusBarHeight(this), 0, 0);
            if (shareReserve != null)
                shareReserve.setOnClickListener(new ShareReserveClickListener(this));
        } else {
            if (statusBar != null) {
                statusBar.getLayoutParams().height = TimeUtil.getStatusBarHeight(this);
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

        // The activate-code views may be missing from a layout; the resulting exception is printed
        // and the fields may stay null, which is why the click wiring further down checks
        // activateCodeView.
        try {
            activateCodeView = (TextView) findViewById(R.id.activity_navigation_activate_code);
            activateCodeIcon = (ImageView) findViewById(R.id.activity_navigation_activate_code_icon);
            // Both views hide once the account is registered and show otherwise.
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
        // On TV the home view takes focus at once so D-pad input starts there; requestHomeFocus
        // later repeats this after a delay.
        if (App.isTv() && homeView != null) {
            homeView.requestFocus();
        }

        drawerCloseView = findViewById(R.id.drawerCloseView);

        // menu item on clicking handled
        serverListItem.setOnClickListener(this::onClick);
        // Together with the line above, every drawer item goes through onClick, which branches on
        // the view id.
        removeAdItem.setOnClickListener(this::onClick);
        settingsItem.setOnClickListener(this::onClick);
        connectionItem.setOnClickListener(this::onClick);
        supportUsItem.setOnClickListener(this::onClick);
        feedbackItem.setOnClickListener(this::onClick);
        filterItem.setOnClickListener(this::onClick);
        faqItem.setOnClickListener(this::onClick);

        if (activateCodeView != null)
            activateCodeView.setOnClickListener(this::onClick);

        ActionBarDrawerToggle toggle;

        // TV uses the TvDrawerToggle subclass, which also receives this activity as an extra
        // argument; other devices use the stock toggle.
        if (App.isTv()) {
            toggle = new TvDrawerToggle(this, this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        } else
            toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // register the toggle as drawer listener and sync its indicator state, so a drawer
        // restored open does not show the wrong icon
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Display app version number
        try {
            SharedPreferences pre = getSharedPreferences("servers_preference", Context.MODE_PRIVATE);
            String lastUrl = pre.getString("key_last_url", "https://api.samplevpn.example/api/");
            String code = lastUrl.split("\\.").length > 0 ? lastUrl.split("\\.")[0] : "";
            code = code.split(":")[1];
            if (pre.getString("key_last_url", "https://api.samplevpn.example/api/").contains("samplevpn")) {
                lastUrl = pre.getString("key_last_url", "https://api.samplevpn.example/api/");
                code = lastUrl.split("\\.").length > 0 ? lastUrl.split("\\.")[1] : "";
            }
            // Appends to whatever text the layout already put in the view.
            versionView.append(App.versionName + " " + code.replaceAll("/", ""));
        } catch (Exception e) {
        }

        // The toolbar menu exists only off TV; on TV the drawer and focus handling below take its
        // place.
        if (!App.isTv()) {
            toolbar.inflateMenu(R.menu.navigation);
            toolbar.setOnMenuItemClickListener(new ToolbarMenuClickListener(this));
        }

        // presenter component initiation
        ((NavigationPresenterImpl) presenter).attach(this);
        // attach on the line above must come first, so settings the presenter observes reach this
        // view.
        presenter.observeSettings();

        // The "action" extra is saved as the tab choice. A "code" extra opens the activation
        // dialog, prefilled only when the code is not empty. With no code, an unregistered user
        // whose status is not 1 gets the email share dialog.
        if (getIntent() != null) {
            String action = getIntent().getStringExtra("action");
            if (action != null) {
                presenter.saveTabSelection(action);
            }

            String code = getIntent().getStringExtra("code");
            if (code != null) {
                showActivateCodeDialog();
                if (!code.isEmpty()) {
                    // serverDialog is non-null here because showActivateCodeDialog assigned it
                    // just before.
                    serverDialog.codeInput.setText(code);
                }
            } else {
                if (!AccountUtils.isRegistered(this) && ((RepositoryImpl) userSettings).getUserStatus() != 1) {
                    new EmailShareDialog(this, new EmailSharedCallback(this)).show();
                }
            }
        }

        // Only on a fresh start; after recreation the FragmentManager restores the previous
        // fragment into the container.
        if (savedInstanceState == null) {
            replaceFragment(new DashboardFragment());
            toolbarTitle.setText(R.string.app_name);
            selectMenuItem(connectionItem);
        }

        // Cleared again in onStop and onUserLeaveHint.
        App.isInForeground = true;

        // The listener is an empty anonymous NetworkListener. The receiver is registered on the
        // monitor's context with its filter, and onDestroy unregisters the same instance.
        networkMonitor = new NetworkMonitor(this);
        networkMonitor.listener = new NetworkListener() {
        };
        NetworkReceiver receiver = networkMonitor.receiver = new NetworkReceiver(networkMonitor);
        networkMonitor.context.registerReceiver(receiver, networkMonitor.filter);

        //appUpdate
        Task<AppUpdateInfo> updateInfoTask = appUpdateManager.getAppUpdateInfo();
        // LaunchUpdateInfoListener handles the result; onResume asks again with
        // ResumeUpdateInfoListener.
        updateInfoTask.addOnSuccessListener(new LaunchUpdateInfoListener(this));

        // TV focus wiring: home view focus and click, the forceHome view's focus (see
        // focusPending), and the drawer close view.
        if (App.isTv() && homeView != null) {
            requestHomeFocus(true);

            homeView.setOnFocusChangeListener(new HomeFocusListener(this));
            homeView.setOnClickListener(new HomeClickListener(this));

            // This lookup has no null check, so any TV layout must contain the forceHome view.
            findViewById(R.id.forceHome).setOnFocusChangeListener(new ForceHomeFocusListener(this));
        }

        if (App.isTv()) {
            if (drawerCloseView != null) {
                drawerCloseView.setOnClickListener(this);
                // On TV the close view works through focus as well as click, so D-pad movement
                // onto it is handled by DrawerCloseFocusListener.
                drawerCloseView.setOnFocusChangeListener(new DrawerCloseFocusListener(this));
            }
        }

        if (!App.isTv()) {
            // Phones only: DelayedLaunchRunnable runs after 500 ms. For a status 0 user, a native
            // ad is preloaded when the exit-ad or getDiscAd flag is 1 and none is cached yet;
            // onBackPressed later passes App.nativeAd to CloseAppDialog.
            new Handler().postDelayed(new DelayedLaunchRunnable(this), 500L);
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
            // Posted 200 ms later on the main looper so it runs after this onCreate returns.
            new Handler(Looper.getMainLooper()).postDelayed(new FirstLaunchAdRunnable(this), 200L);
        }
    }

    /**
     * Replaces any earlier install-state listener with a new one, then starts the Play update flow
     * for updateType. The result comes back to onActivityResult under request code 123. If the
     * flow cannot start, the exception is printed and the new listener stays registered until
     * showUpdateSnackbar or onDestroy removes it.
     */
    public final void requestAppUpdate(AppUpdateInfo appUpdateInfo, int updateType) {
        if (updateListener != null) {
            appUpdateManager.unregisterListener(updateListener);
        }
        // Unregistering first keeps at most one listener from this activity attached to the
        // manager.
        InstallStateListener listener = new InstallStateListener(this);
        updateListener = listener;

        // register the install state listener
        appUpdateManager.registerListener(listener);

        try {
            // The flow starts at most once per update info object, so a second request with the
            // same info is ignored. Request code 123 must match the check in onActivityResult.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, this, AppUpdateOptions.defaultOptions(updateType), 123);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent() still returns the launch intent, which onResume
        // handles again.
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        ((BasePresenter) presenter).view = this;
        // handleIntent blanks an action after handling it, so an intent seen again on a later
        // resume is not acted on twice.
        handleIntent(getIntent());
        adManager = new AppSettings(this, new Gson());

        Task<AppUpdateInfo> updateInfoTask = appUpdateManager.getAppUpdateInfo();
        updateInfoTask.addOnSuccessListener(new ResumeUpdateInfoListener(this));

        // Set on resume and cleared in onPause, so it only refers to this activity while it is
        // resumed.
        App.currentActivity = this;
    }

    /**
     * Logs the current AppOpenManager.isShowingAd, then posts BannerCheckRunnable on the main
     * looper after one second.
     */
    public final void checkToShowBanner() {
        Log.w("NavigationActivity", "checkToShowBanner: ");
        Log.w("NavigationActivity", "checkToShowBanner: " + AppOpenManager.isShowingAd);
        new Handler(Looper.getMainLooper()).postDelayed(new BannerCheckRunnable(this), 1000L);
    }

    /**
     * Each known action is handled and then replaced with "", so the later checks in this method
     * fall through. For example, "action_refresh_timer" calls clearNotification(true), and the
     * action becomes "", so none of the other three match. Re-reading getAction() after
     * setAction("") yields "" rather than null, so the equals calls stay safe.
     */
    public final void handleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("action_refresh_timer")) {
                    clearNotification(true);
                    intent.setAction("");
                }

                if (intent.getAction().equals("action_refresh_timer_notification")) {
                    clearNotification(false);
                    intent.setAction("");
                }

                if (intent.getAction().equals("action_connect_country_notification")) {
                    presenter.saveTabSelection("country");
                    intent.setAction("");
                }

                if (intent.getAction().equals("action_connect_default_notification")) {
                    presenter.saveTabSelection("default");
                    intent.setAction("");
                }
            }
        }
    }

    /**
     * Tells DashboardFragment how to restore focus when it resumes, then asks OpenVPNService to
     * clear its notification.
     */
    public final void clearNotification(boolean requestFocus) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof DashboardFragment) {
            DashboardFragment mainFragment = (DashboardFragment) fragment;
            // These flags are set only when the dashboard is the current fragment; otherwise just
            // the service request below is sent.
            mainFragment.pausingRequestFocus = true;
            mainFragment.requestFocusOnBack = requestFocus;
        }

        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("clear_notification");
        // The service receives the "clear_notification" action through startService.
        this.startService(intent);
    }

    /**
     * Records the current time as the first launch the first time it runs, so on a first run no
     * days have passed yet. It reads the ad settings JSON directly from "preference_setting",
     * where an empty string means none. It returns true only when getStrtAd is 1, the user status
     * is 0 and DateUtils.isDaysPassed(connectAdsDay - 1, firstLaunch) holds; for example, a
     * connectAdsDay of 3 asks isDaysPassed(2, firstLaunch).
     */
    public boolean isFirstLaunchAdDue() {
        SharedPreferences pref = getSharedPreferences("servers_preference", Context.MODE_PRIVATE);
        long firstLaunchTime = pref.getLong("key_first_launch", 0L);
        if (firstLaunchTime == 0L) {
            firstLaunchTime = System.currentTimeMillis();
            pref.edit().putLong("key_first_launch", firstLaunchTime).apply();
        }
        AdSettings adSt;
        Gson gson = new Gson();
        SharedPreferences preferences = getSharedPreferences("preference_setting", Context.MODE_PRIVATE);
        String adSet = preferences.getString("key_ad_setting", "");
        if (adSet.isEmpty())
            adSt = null;
        else
            adSt = gson.fromJson(adSet, AdSettings.class);

        if (adSt != null) {
            if (adSt.getStrtAd() == 1 && ((RepositoryImpl) userSettings).getUserStatus() == 0) {
                if (DateUtils.isDaysPassed(adSt.getConnectAdsDay() - 1, firstLaunchTime))
                    return true;
            }
        }
        return false;
    }

    /**
     * TV only. HomeFocusRunnable runs after 300 ms on the calling thread's looper, since new
     * Handler() binds to it. Exceptions from posting are printed and ignored.
     */
    public final void requestHomeFocus(boolean request) {
        try {
            if (App.isTv()) {
                new Handler().postDelayed(new HomeFocusRunnable(this, request), 300L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BasePresenter) presenter).detach();
        // Undoes the registrations made in onCreate and requestAppUpdate; each null check covers
        // the case where that step never ran.
        if (networkMonitor != null && networkMonitor.receiver != null) {
            networkMonitor.context.unregisterReceiver(networkMonitor.receiver);
        }
        if (appUpdateManager != null && updateListener != null) {
            appUpdateManager.unregisterListener(updateListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        App.currentActivity = null;
    }

    @Override
    public void onStop() {
        // Marks the app as backgrounded and stopped; onUserLeaveHint clears the foreground flag
        // earlier when the user leaves with Home.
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
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    // What the presenter asks of this screen (NavigationView).
    @Override
    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START, true);
    }

    @Override
    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START, true);
    }

    @Override
    public void showTabLoading() {
        // showTabLoading, showProgress and showActivationProgress(true) each open a fresh
        // LoadingDialog. Only a false visibility dismisses it, through setLoadingVisible(false).
        setLoadingVisible(true);
    }

    @Override
    public void showErrorScreen() {
        showErrorDialog();
    }

    @Override
    public void showActivationProgress(boolean show) {
        setLoadingVisible(show);
    }

    @Override
    public void navigateBack() {
        // Goes through onBackPressed, so the drawer and exit rules there apply.
        onBackPressed();
    }

    @Override
    public void showProgress() {
        setLoadingVisible(true);
    }

    @Override
    public void showBanner() {
        checkToShowBanner();
    }

    // What the connection screen asks of its host (DashboardFragment.OnFragmentInteractionListener).
    @Override
    public void openMenu() {
        openDrawer();
    }

    /** Nothing in this version reports a lost connection to the host; the screen shows it itself. */
    @Override
    public void onConnectionLost() {
    }

    /** The connection screen, as at start. */
    @Override
    public void showMainScreen() {
        // Same steps as a fresh start in onCreate; selectMenuItem does nothing if the connection
        // item is already selected.
        replaceFragment(new DashboardFragment());
        toolbarTitle.setText(R.string.app_name);
        selectMenuItem(connectionItem);
    }

    @Override
    public void onBackPressed() {
        // Three cases in order: an open drawer closes; on the dashboard the app finishes or shows
        // the exit dialog; on any other screen the presenter returns to the main screen.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START, true);
        } else if (fragment instanceof DashboardFragment) {

            // && binds tighter than ||, so the app finishes when the stored exit-ad flag is 0, or
            // the user chose "never show again" and has status 1, or the device is a TV. For
            // example, a status 0 user with "key_exit_dialog" set and an exit-ad flag of 1 still
            // sees the dialog. Missing ad settings lead to the dialog unless one of the other two
            // conditions holds.
            if (adManager.getAdSettings() != null && adManager.getAdSettings().getExitAd() == 0
                    || adManager.prefs.getBoolean("key_exit_dialog", false) && ((RepositoryImpl) userSettings).getUserStatus() == 1
                    || App.isTv()) {
                finish();
            } else {

                // count back presses
                if (App.rateEnabled) {
                    // The counter is stored only while rating is enabled.
                    int backClicks = adManager.prefs.getInt("key_back_clicked", 0) + 1;
                    adManager.prefs.edit().putInt("key_back_clicked", backClicks).apply();
                }

                // The dialog gets whether the status is 1, a fixed true flag and the cached native
                // ad, which may be null. Its "never show again" sets "key_exit_dialog", which by
                // the condition above only skips the dialog for status 1 users.
                CloseAppDialog exitDialog = new CloseAppDialog(this, ((RepositoryImpl) userSettings).getUserStatus() == 1, true, App.nativeAd, new CloseAppDialog.OnCloseAppDialogListener() {
                    @Override
                    public void onExit() {
                        finish();
                    }

                    @Override
                    public void onNeverShowAgain() {
                        adManager.prefs.edit().putBoolean("key_exit_dialog", true).apply();
                    }
                });

                exitDialog.show();
            }

        } else {
            ((NavigationPresenterImpl) presenter).showMainScreen();
        }
    }

    // check if remove ad clicked
    public void handleRemoveAdClick() {
        // A registered user goes straight to the remove-ad screen; otherwise the email dialog is
        // shown first and RemoveAdEmailCallback carries on from there.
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

        if (v.getId() == R.id.activity_navigation_server_list_item
                || v.getId() == R.id.activity_navigation_remove_ad_item
                || v.getId() == R.id.activity_navigation_settings_item
                || v.getId() == R.id.activity_navigation_filter_item
                || v.getId() == R.id.activity_navigation_faq_item
                || v.getId() == R.id.activity_navigation_connection_item
                || v.getId() == R.id.activity_navigation_activate_code) {

            handleMenuClick((TextView) v);

        } else if (v.getId() == R.id.activity_navigation_support_us_item) {
            // The dialog is built for the activity found through the presenter's view, and only
            // while a view is attached; the drawer closes either way.
            BasePresenter navigationPresenter = (NavigationPresenterImpl) presenter;
            if (navigationPresenter.isViewAttached()) {
                NavigationActivity activity = (NavigationActivity) navigationPresenter.view;
                new SupportUsDialog(activity).show();
            }
            drawerLayout.closeDrawer(GravityCompat.START, true);

        } else if (v.getId() == R.id.activity_navigation_feedback_item) {
            BasePresenter navigationPresenter = (NavigationPresenterImpl) presenter;
            if (navigationPresenter.isViewAttached()) {
                NavigationActivity activity = (NavigationActivity) navigationPresenter.view;
                TimeUtil.sendSupportEmail(activity);
            }
            drawerLayout.closeDrawer(GravityCompat.START, true);
        }
    }

    public void handleMenuClick(TextView view) {

        // The remove-ad redirect returns early, so the drawer stays open behind the email dialog.
        if (!AccountUtils.isRegistered(this) && view.getId() == R.id.activity_navigation_remove_ad_item) {
            handleRemoveAdClick();
            return;
        }
        // selectMenuItem returns false for the item already selected, so re-clicking it only
        // closes the drawer. The activate-code item short-circuits past selection, so it never
        // becomes the selected item. The branches below call selectMenuItem again; when the
        // presenter's view is this activity, that call returns false at once.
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
                    activity.replaceFragment(new SettingFragment());
                    activity.toolbarTitle.setText(R.string.setting_upper);
                    activity.selectMenuItem(activity.settingsItem);
                }
            } else if (view.getId() == R.id.activity_navigation_connection_item) {
                ((NavigationPresenterImpl) presenter).showMainScreen();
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
        // Reached on every path except the remove-ad redirect above.
        drawerLayout.closeDrawer(GravityCompat.START, true);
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
    public final void replaceFragment(Fragment fragment) {
        try {
            // commitAllowingStateLoss lets calls made after onSaveInstanceState, such as from
            // dialog callbacks, go through; the change may then be lost if the activity is
            // recreated. Any other exception is ignored.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, null).commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing until the activation dialog exists. The formatted text is lower-cased in the
     * default locale, then "pro" and its Cyrillic form are restored to "PRO". For example, "5
     * Private PRO Servers" becomes "5 private pro servers" and then "5 private PRO servers".
     */
    public void setServerCount(int count) {
        CodeActivationDialog dialog = serverDialog;
        if (dialog != null)
            dialog.privateServersView.setText(String.format(dialog.getContext().getString(R.string.private_servers), Integer.valueOf(count))
                    .toLowerCase().replace("pro", "PRO").replace("про", "PRO"));
    }

    /**
     * Shows an indefinite snackbar offering a restart (Snackbar.make finds a CoordinatorLayout,
     * or else the top FrameLayout below android.R.id.content), then stops watching the install.
     */
    public final void showUpdateSnackbar() {
        Snackbar.make(findViewById(R.id.drawer_layout), "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
                .setAction("RESTART", new RestartClickListener(this))
                .show();

        // unregister the install state listener
        AppUpdateManager manager = appUpdateManager;
        // The listener is unregistered but the field keeps it, so onDestroy unregisters the same
        // listener again.
        if (manager != null) {
            InstallStateUpdatedListener listener = updateListener;
            if (listener != null) {
                manager.unregisterListener(listener);
            }
        }
    }

    public void showErrorDialog() {
        try {
            // Any dialog fragment tagged "Dialog" is dismissed first, and nothing is shown once
            // the activity is finishing. Pressing OK closes the activity; exceptions while
            // building or showing the dialog are ignored.
            dismissDialogFragment();
            if (isFinishing()) {
                return;
            }
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name);
            builder.setMessage(R.string.error_receive_data_from_server);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            builder.show();
        } catch (Exception e) {
        }
    }

    public void showInterstitialAd() {
        // Users with status 1 neither see nor load an interstitial. With an ad loaded, it shows
        // only once the interval has passed and records the show time. With none loaded, a load
        // starts so a later call can show it.
        if (App.interstitialAd != null && 1 != ((RepositoryImpl) userSettings).getUserStatus()) {
            long currTime = System.currentTimeMillis();
            try {
                if (isAdIntervalPassed()) {
                    App.interstitialAd.show(this);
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
            Fragment msd = getSupportFragmentManager().findFragmentByTag("Dialog");
            if (msd != null) {
                ((DialogFragment) msd).dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * getAdsP is in seconds. With adsP = 60 and the last show at time t, this is true only after t
     * + 60000 ms. Missing ad settings count as passed.
     */
    public boolean isAdIntervalPassed() {
        long currTime = System.currentTimeMillis();
        if (adManager == null)
            adManager = new AppSettings(this, new Gson());
        return adManager.getAdSettings() == null || currTime - App.lastInterstitialTime > adManager.getAdSettings().getAdsP() * 1000L;
    }

    public void setLoadingVisible(boolean visible) {
        // Each show replaces loadingDialog without dismissing the previous one.
        if (visible)
            (loadingDialog = new LoadingDialog(this)).show();

        if (!visible) {
            Dialog dialog = loadingDialog;
            if (dialog != null)
                dialog.dismiss();
        }
    }

    public void showProUpgradeDialog(Server server) {
        // Once the stored day in "key_reward_day_milis" has expired, the daily reward count
        // "key_revard_this_day" resets to 0. The rewarded option is offered only while a rewarded
        // ad is loaded and fewer than 3 were used today: a count of 2 offers it, a count of 3 does
        // not.
        if (DateUtils.isExpired(adManager.prefs.getLong("key_reward_day_milis", 0L))) {
            adManager.prefs.edit().putLong("key_revard_this_day", 0L).apply();
        }

        AlertDialog proUpgradeDialog = new ProUpgradeDialog(this, server, App.proDialogMode, App.rewardedAd != null && adManager.prefs.getLong("key_revard_this_day", 0L) < 3L) {
            @Override
            public void onClose() {
                // A selected PRO server is cleared along with the connect flag, and serverChanged
                // is raised. The pending-dialog flag drops and the connection screen returns in
                // every case.
                Server selected = App.selectedServer;
                if (selected != null && selected.getStatus() == Status.PRO) {
                    App.selectedServer = null;
                    App.connectSelected = false;
                    App.serverChanged = true;
                }
                App.proDialogPending = false;
                replaceFragment(new DashboardFragment());
                toolbarTitle.setText(R.string.app_name);
                selectMenuItem(connectionItem);
            }
        };
        proUpgradeDialog.show();
    }

    /**
     * A new dialog is built on each call and replaces serverDialog. Its activate and cancel
     * listeners are set right after show().
     */
    public void showActivateCodeDialog() {
        (serverDialog = new CodeActivationDialog(this)).setOnShowListener(ActivateCodeShowListener.INSTANCE);
        serverDialog.setOnDismissListener(new ActivateCodeDismissListener(this));
        serverDialog.show();

        CodeActivationDialog dialog = serverDialog;
        dialog.activateListener = new ActivateCodeListener(this);
        dialog.cancelListener = new ActivateCodeCancelListener(this);

        // load the number of private servers into the dialog
        NavigationPresenterImpl navigationPresenter = (NavigationPresenterImpl) presenter;
        FlowableTransformer<List<Server>, List<Server>> schedulers = SchedulersTransformer.INSTANCE;
        navigationPresenter.disposables.add(((RepositoryImpl) navigationPresenter.repository).getServers(false)
                .compose(schedulers).flatMap(ServerListMapper.INSTANCE).map(List::size).filter(ServerCountFilter.INSTANCE)
                .subscribe(new ServerCountConsumer(navigationPresenter), ServerCountErrorConsumer.INSTANCE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 123 is the request code from requestAppUpdate; any result other than RESULT_OK, cancel
        // included, shows the toast.
        if (requestCode == 123 && resultCode != RESULT_OK) {
            Toast.makeText(this, "There were problems installing some updates but we'll try again later", Toast.LENGTH_LONG).show();
        }
    }

    /** True while the GPS mock screen is shown (GpsMockFragment sets it on resume and pause). */
    public boolean gpsMockScreenActive;

    public void setGpsMockScreenActive(boolean active) {
        gpsMockScreenActive = active;
    }

    /** The settings screen's "always show the notification" switch as last shown there. */
    public boolean pushAlways;

    /**
     * Stores the value into pushAlways.
     */
    public void setAdaptiveMode(boolean enabled) {
        pushAlways = enabled;
    }

    /** Locks the drawer closed while a screen needs it (the WebRTC check), unlocks it again. */
    public void setNavigationEnabled(boolean enabled) {
        if (drawerLayout != null) {
            // LOCK_MODE_LOCKED_CLOSED also closes the drawer if it is open; unlocking restores
            // normal swipe and toggle use.
            drawerLayout.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /** The server list shows or hides: the Get PRO button follows the selected item, as in selectMenuItem. */
    public void updateToolbar() {
        // Applies the same Get PRO rule as selectMenuItem to the current selection.
        if (getProButton != null)
            getProButton.setVisibility((((RepositoryImpl) userSettings).getUserStatus() == 1 || selectedMenuItem != connectionItem) ? View.GONE : View.VISIBLE);
    }

    /** The server list in select mode saved the picked server: back to the connection screen. */
    public void closeServerSelection() {
        showMainScreen();
    }

    /** The server list is ready: a loading dialog left open is closed. */
    public void onNavigationReady() {
        setLoadingVisible(false);
    }

    // What the connection screen asks of this host (DashboardFragment).
    /** The side menu (drawer), as the menu button opens it. */
    public void openSideMenu() {
        openDrawer();
    }

    /** A connection to the chosen server starts: the drawer closes. */
    public void showConnectingState() {
        closeDrawer();
    }

    /** The screen's loading is over: a loading dialog left open is closed. */
    public void setDialogHidden(boolean hidden) {
        // A false value does nothing; only a true value closes the loading dialog.
        if (hidden) {
            setLoadingVisible(false);
        }
    }

    /** A PRO server picked by a free user: the upgrade offer. */
    public void onServerSelected(Server server) {
        showProUpgradeDialog(server);
    }

    /** The emergency connection (the Shadowsocks profile "Emergency mode"); none runs until one is set. */
    public EmergencyMode emergencyMode = new EmergencyMode();

    /**
     * Active exactly while emergencyMode.activeTask is non-null; stopEmergency only clears that
     * reference.
     */
    public boolean isEmergencyActive() {
        return emergencyMode.activeTask != null;
    }

    public void stopEmergency() {
        emergencyMode.activeTask = null;
    }

}
