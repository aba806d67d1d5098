/*
 * Presenter for the navigation activity. Most methods forward to the view only while one is
 * attached. attach resets the start-up subscriptions. If ad settings are already loaded it runs
 * checkBanner at once; otherwise it loads them and hands the result to NavigationConsumers.
 * checkBanner uses stored timestamps, the ad settings and static App flags to show the banner at
 * most once per process. Code activation runs on its own container, which survives re-attaching.
 */
package com.valtavo.lib.feature.naviagation;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.valtavo.lib.App;
import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.data.pojo.AdSettings;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.feature.base.BasePresenter;
import com.valtavo.lib.util.DateUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import vpn.uae.R;

public class NavigationPresenterImpl extends BasePresenter<NavigationView> implements
        NavigationPresenter {

    public boolean adShown = false;
    public final Repository repository;
    public final SettingPreferences settings;
    /**
     * Recreated on every attach and disposed at the end of checkBanner.
     */
    public CompositeDisposable startDisposables;
    /**
     * Created only when missing or disposed, so activations keep running across re-attaches.
     */
    public CompositeDisposable activationDisposables;

    public NavigationPresenterImpl(Repository repository, SettingPreferences settings) {
        this.repository = repository;
        this.settings = settings;
    }

    @Override
    public final void showNavigationDrawer() {
        if (isViewAttached()) view.openDrawer();
    }

    @Override
    public final void hideNavigationDrawer() {
        if (isViewAttached()) view.closeDrawer();
    }

    @Override
    public final void attach(@NonNull NavigationView navigationView) {
        super.attach(navigationView);
        // A fresh start container is made on each attach and the previous one is disposed.
        // checkBanner disposes startDisposables, and a container that has been disposed rejects
        // new work. The activation container is kept so a pending request still completes.
        if (startDisposables != null) startDisposables.dispose();
        startDisposables = new CompositeDisposable();
        if (activationDisposables == null || activationDisposables.isDisposed()) {
            activationDisposables = new CompositeDisposable();
        }
        try {
            // The fast path needs both the static loaded flag and a saved settings object.
            // Anything else loads the settings from the repository.
            if (App.adSettingsLoaded && settings.getAdSettings() != null) {
                checkBanner();
                return;
            }
        } catch (Exception ex) {
            // fall through and load the settings
        }
        startDisposables.add(repository.loadAdSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NavigationConsumers(this, 2), new NavigationFunctions(7)));
    }

    @Override
    public final void showTabLoading() {
        if (isViewAttached()) view.showTabLoading();
    }

    @Override
    public final void showErrorScreen() {
        if (isViewAttached()) view.showErrorScreen();
    }

    @Override
    public final void observeSettings() {
        // Events are read on the io scheduler and delivered on the main thread. They pass a
        // filter, a mapping step and a second filter before reaching NavigationConsumers. This
        // runs on the base container, not startDisposables, so checkBanner's dispose does not stop
        // it.
        disposables.add(repository.observeEvents(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new NavigationFunctions(4))
                .map(new functions.EventMapper(3))
                .filter(new NavigationFunctions(5))
                .subscribe(new NavigationConsumers(this, 1), new NavigationFunctions(6)));
    }

    @Override
    public final void showDialogA() {
        if (isViewAttached()) view.showDialogA();
    }

    @Override
    public final void activateCode(String activationKey) {
        // The progress indicator is shown only while a view is attached, but the request is sent
        // either way.
        if (isViewAttached()) view.showActivationProgress(true);
        activationDisposables.add(repository.activateCode(activationKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivationCallbacks(0, this, activationKey),
                        new ActivationCallbacks(1, this, activationKey)));
    }

    @Override
    public final void showDialogB() {
        if (isViewAttached()) view.showDialogB();
    }

    @Override
    public final void showDialogC() {
        if (isViewAttached()) view.showDialogC();
    }

    @Override
    public final void showDialogD() {
        if (isViewAttached()) view.showDialogD();
    }

    @Override
    public final void showDialogE() {
        if (isViewAttached()) view.showDialogE();
    }

    @Override
    public final void onBackPressed() {
        // Calls the view without an attach check, so a view must be attached.
        view.navigateBack();
    }

    @Override
    public final void showProgress() {
        if (isViewAttached()) view.showProgress();
    }

    @Override
    public final void saveTabSelection(String lastTabSelection) {
        // The value is always saved. The last tab is opened only when it is "last" and the tab has
        // not yet been restored. The value must not be null.
        settings.saveAction(lastTabSelection);
        if (!App.tabRestored && lastTabSelection.equals("last")) {
            App.lastTabRequested = true;
            if (isViewAttached()) view.openLastTab();
        }
    }

    // Shows the banner once per app session after the configured number of days since first launch
    public final void checkBanner() {
        // A disabled banner returns before the dispose at the end, so startDisposables stays live.
        if (!App.bannerEnabled) return;
        // User type 1, or a detached view, skips the checks and goes straight to the dispose.
        if (repository.getUserType() != 1 && isViewAttached()) {
            try {
                AdSettings adSettings = settings.getAdSettings();
                // Missing keys read as 0. A last banner time of 0 means no banner has been shown
                // yet.
                long lastBannerTime = settings.prefs.getLong("key_banner", 0L);
                long firstLaunchTime = settings.prefs.getLong("key_first_launch_2", 0L);
                // The first-launch time is stored on the first call that finds none.
                if (firstLaunchTime == 0) {
                    firstLaunchTime = System.currentTimeMillis();
                    settings.prefs.edit().putLong("key_first_launch_2", firstLaunchTime).apply();
                }
                // A null adSettings leaves the flag unset and throws on the next line, which ends
                // in the catch with no banner.
                if (null != adSettings) {
                    App.adSettingsLoaded = true;
                }
                // Passes the configured days minus one. For example, showBannerDays 3 becomes 2
                // days since first launch.
                boolean isFirstTimeView = DateUtils.hasDaysPassed(adSettings.getShowBannerDays() - 1, firstLaunchTime);
                if (isFirstTimeView) {
                    // With showBannerAlways 1 the last banner time is ignored; otherwise it must
                    // be expired. Both branches need App.bannerPending and clear it before
                    // showing, so the banner appears once per process.
                    if (adSettings.getShowBannerAlways() == 1 && App.bannerPending) {
                        App.bannerPending = false;
                        showBanner();
                    } else if (DateUtils.isExpired(lastBannerTime) && App.bannerPending) {
                        App.bannerPending = false;
                        showBanner();
                    }
                }

            } catch (Exception ex) {
                new Throwable("checkBanner Error" + ex);
                String logTag = App.logTag;
                ex.printStackTrace();
            }
        }
        // Reached on every path except the bannerEnabled return. This is why attach builds a new
        // container each time.
        startDisposables.dispose();
    }

    /**
     * The time is recorded only after the view showed the banner. checkBanner later reads it as
     * the last banner time.
     */
    public final void showBanner() {
        if (isViewAttached()) {
            view.showBanner();
            long currentTimeMillis = System.currentTimeMillis();
            settings.prefs.edit().putLong("key_banner", currentTimeMillis).apply();
        }
    }

    /** The activate code dialog, from the drawer item. */
    public final void showActivateCode() {
        if (isViewAttached()) view.showActivateCodeDialog();
    }

    /** Shares the store link of this app through the system share sheet. */
    public void shareApp() {
        // The cast requires the view to be a NavigationActivity. The shared text is the
        // market_link string followed by the package name. Errors raised inside the try are
        // swallowed.
        NavigationActivity navigationActivity = (NavigationActivity) this.view;
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.TEXT", navigationActivity.getString(R.string.market_link)
                    + navigationActivity.getPackageName());
            intent.setType("text/plain");
            navigationActivity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public final void showMainScreen() {
        if (isViewAttached()) view.showMainScreen();
    }

    @Override
    public final void showInfoScreen() {
        // No attach check, so a view must be attached.
        view.showInfoScreen();
    }
}
