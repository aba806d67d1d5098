/*
 * Runs the main VPN screen. Taps on its buttons go to the injected presenter, which calls back
 * through the view methods here. handleConfig then either starts OpenVPN through the bound API
 * service, after a permission round trip that ends in onActivityResult, or builds profiles for the
 * other protocol and fires resultLauncher. setConnectingState, the connecting-dots timer and
 * updateTimeLeft keep the buttons, labels and circle timer in step with the connection. Static
 * fields on App link this screen with the rest of the app: nativeLoaded serves as the connected
 * flag, and selectedServer, adsEnabled and the loaded ads are shared too. The lifecycle pairs its
 * calls: the service is bound in onStart and unbound in onStop, and the presenter's view is
 * attached in onResume and detached in onPause.
 */
package app.dashboard;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.internal.ads.zzfqq;
import com.google.android.play.core.review.ReviewInfo;
import com.valtavo.lib.App;
import com.valtavo.lib.data.pojo.AdSettings;
import com.valtavo.lib.data.pojo.Server;
import com.valtavo.lib.data.pojo.Status;
import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.view.CircleTimerView;

import de.blinkt.openvpn.api.IOpenVPNAPIService;
import de.blinkt.openvpn.api.IOpenVPNStatusCallback;

import app.AppSettings;
import app.base.BasePresenter;
import com.valtavo.lib.feature.base.BaseFragment;
import app.repository.impl.Repository;
import com.valtavo.lib.data.repo.RepositoryImpl;
import app.ui.dialog.CloseAppDialog;
import app.ui.dialog.LoadingDialogFragment;

import java.sql.SQLException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import vpn.uae.R;

/**
 * Acts as the presenter's view, as the click listener for every dashboard button, and as the
 * callback that onCreate hands to permissionHelper.
 */
public class DashboardFragment extends BaseFragment implements DashboardView, View.OnClickListener, g.c.a.r.f_2.a {
    public static final int NO_REQUEST = 0;
    /**
     * Read only in handleConfig. When OpenVPN is selected and this reports state 2, the protocol
     * is switched to 1. A null value skips the check.
     */
    public g.c.a.r.b stateMonitor;
    /**
     * Shown in the "connected to" toast. The toast and the navigation update run only when this is
     * non-empty.
     */
    public String serverAddress;
    @Inject
    public DashboardPresenter presenter;
    /**
     * Created in onCreate on API 23 and above. onStart calls c(500), onStop calls c(0) and
     * onDestroy calls b(activity). All of these are skipped below API 23.
     */
    public g.c.a.r.f_2 permissionHelper;
    public ImageView flagBackground;
    /**
     * Always cast to RepositoryImpl. A subscription status of 1 hides the go-pro view and keeps
     * the circle at angle 0. Status 0 shows the countdown and the reset button; any other status
     * shows the infinity image instead.
     */
    public Repository statusSource;
    public TextView resetButton, haveProText;
    public View infinityImage, connectedContainer;
    @Inject
    public AppSettings appSettings;
    public ViewGroup getProContainer;

    public TextView ipText, timeLeftText, serverNameText, disconnectText,
            disconnectedText, checkIpButton;

    public RadioGroup protocolGroup;
    public OnUserEarnedRewardListener rewardListener;
    public ProgressBar mapProgress, radarProgress;

    public ImageView flagImage, signalImage;

    public View disconnectButton, radarButton, headerLayout, connectButton, minButton, adPlaceholder, localConnectButton;
    public View getProButton;
    public View goProView, statusConnectedView;
    public g.d.b.d.a.h.f_2 reviewManager;
    public ReviewInfo reviewInfo;
    /**
     * Runs only when both App flags are set. Any exception is swallowed, including a failed cast
     * when the activity is not a NavigationActivity.
     */
    public void openNavigationIfReady() {
        try {
            if (App.debugMode && App.navigationReady) {
                ((NavigationActivity) getActivity()).updateState();
            }
        } catch (Exception e) {
        }
    }

    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Registered in onCreate with PermissionDeniedConsumer as its result handler. handleConfig
     * launches it with null once the non-OpenVPN profiles are stored.
     */
    public f.a.o.d<Void> resultLauncher;

    public CircleTimerView circleTimerView;
    /**
     * True from onPause until onResume. While it is set, updateTimeLeft still updates the text but
     * never moves the circle.
     */
    public boolean paused;
    /**
     * The OpenVPN config held between handleConfig and the permission result for request code 2.
     * If it is null at that point, a "Config is empty" toast appears instead of a start.
     */
    public String pendingConfig;
    public Context context;
    /**
     * Holds the last circle angle applied by updateTimeLeft, not a time. It is zeroed on every
     * status callback and on each VPN start, so the next tick with a nonzero angle always
     * repaints.
     */
    public long statusTimeMillis;

    /**
     * Reads the device's system locale, not the app's. The getActivity() check comes before the
     * package name is read, so a detached fragment yields false rather than throwing.
     */
    public final boolean isUkrainianBuild() {
        return Resources.getSystem().getConfiguration().locale.getLanguage().equals("uk") && getActivity() != null
                && getActivity().getPackageName().equals("vpn.ukraine_tap2free");
    }

    @Override
    public final void setConnectingState(boolean isState) {
        // On a television only the radio buttons' clickability is toggled; on other devices they
        // are disabled. In both cases they stop responding while the state is true.
        int i = 0;
        while (i < protocolGroup.getChildCount()) {
            if (App.isTelevision())
                protocolGroup.getChildAt(i).setClickable(!isState);
            else
                protocolGroup.getChildAt(i).setEnabled(!isState);
            i++;
        }

        connectButton.setVisibility(isState ? View.GONE : View.VISIBLE);
        localConnectButton.setVisibility(isState ? View.INVISIBLE : View.VISIBLE);
        disconnectedText.setVisibility(isState ? View.INVISIBLE : View.VISIBLE);
        disconnectButton.setVisibility(isState ? View.VISIBLE : View.INVISIBLE);
        if (flagBackground != null)
            flagBackground.setImageResource(isState ? R.drawable.bg_main_active : R.drawable.bg_main_inactive);
        // Unless the subscription status is 1, the connected container follows the state.
        if (1 != ((RepositoryImpl) statusSource).getSubscriptionStatus() && connectedContainer != null) {
            connectedContainer.setVisibility(isState ? View.VISIBLE : View.GONE);
        }
        // Status 0 means a timed session, so the countdown and reset button follow the state.
        // Every other status toggles the infinity image instead.
        if (((RepositoryImpl) statusSource).getSubscriptionStatus() == 0) {
            timeLeftText.setVisibility(isState ? View.VISIBLE : View.INVISIBLE);
            resetButton.setVisibility(isState ? View.VISIBLE : View.INVISIBLE);
        } else {
            infinityImage.setVisibility(isState ? View.VISIBLE : View.INVISIBLE);
        }
        // If the label still reads "connecting", the circle is reset and placed at 360 for
        // statuses other than 1, or at 0 for status 1. The lines after that override the angle:
        // 360 whenever the state is false, and 0 when it is true with status 1. Example: status 0,
        // state true and the label "Connecting" ends at 360.
        try {
            if (disconnectText.getText().toString().contains(getActivity().getResources().getString(R.string.connecting))) {
                circleTimerView.reset();
                circleTimerView.setStartAngle(1 != ((RepositoryImpl) statusSource).getSubscriptionStatus() ? 360.0F : 0.0F);
            }
            if (!isState) {
                circleTimerView.setStartAngle(360.0F);
            } else if (1 == ((RepositoryImpl) statusSource).getSubscriptionStatus()) {
                circleTimerView.setStartAngle(0.0F);
            }
        } catch (Exception e) {
            // Reached when, for example, the activity is gone and getResources cannot be called.
            // The angle then depends only on the state: 0 when connecting or connected, 360 when
            // not.
            circleTimerView.setStartAngle(isState ? 0.0F : 360.0F);
        }
        // TV focus. The inner else pairs with the inner if. While a status-0 session is still
        // connecting, focus goes to the reset button. Otherwise the disconnect button takes focus,
        // unless the reset button already holds it.
        if (isState) {
            if (App.isTelevision())
                if (((RepositoryImpl) statusSource).getSubscriptionStatus() == 0 && disconnectText.getText().toString().contains(getActivity().getResources().getString(R.string.connecting))) {
                    resetButton.requestFocus();
                } else if (!resetButton.isFocused())
                    disconnectButton.requestFocus();
        } else {
            if (App.isTelevision())
                connectButton.requestFocus();
        }

    }

    /**
     * Applies a connection result. True marks App.nativeLoaded, relabels the button to Disconnect,
     * announces the server and stops the dots animation. False restores the idle layout.
     */
    public void setConnected(boolean isConnected) {
        for (int i = 0; i < protocolGroup.getChildCount(); i++) {
            if (App.isTelevision())
                protocolGroup.getChildAt(i).setClickable(!isConnected);
            else
                protocolGroup.getChildAt(i).setEnabled(!isConnected);
        }
        if (isConnected) {
            try {
                setConnectingState(true);
                App.nativeLoaded = true;
                disconnectText.setText(getActivity().getResources().getString(R.string.disconnect));
                String name = serverAddress;
                if (name != null && !name.isEmpty()) {
                    showToastText(getActivity(), String.format(getString(R.string.connected_to), serverAddress));
                    try {
                        ((NavigationActivity) getActivity()).updateState();
                    } catch (Exception ignore) {
                    }
                }
                // Called last, because it only acts while a timer exists. When it does act, it
                // rewrites the label to Disconnect and shows the status view again.
                cancelConnectingAnimation();
            } catch (Exception ignore) {
            }
        } else {
            setConnectingState(false);
            // resetConnectionUi clears the stored config and calls presenter.disconnect. Here that
            // happens only if a connection had been recorded in App.nativeLoaded, and ads are
            // enabled again at the same moment.
            if (App.nativeLoaded) {
                resetConnectionUi();
                App.adsEnabled = true;
            }
        }
    }

    /**
     * Cached when each animation starts. Every tick compares the label against it to decide
     * whether the attempt is still in progress.
     */
    public String connectingText = "";

    public CountDownTimer connectTimer;
    /**
     * Upper bound for the dots animation. At 300 ms per tick, 60000 ms gives about 200 ticks
     * before onFinish restores the Disconnect label.
     */
    public long timeoutMillis = 60000L;

    public int dotTick = 0;
    /**
     * The leading cancel guarantees that only one timer is ever live, since connectTimer holds a
     * single reference.
     */
    public void startConnectingAnimation() {
        cancelConnectingAnimation(); // cancel any previous animation

        connectingText = getActivity().getString(R.string.connecting);
        if (statusConnectedView != null)
            statusConnectedView.setVisibility(View.INVISIBLE);
        try {
            dotTick = 0; // reset dot animation counter
            // Ticks every 300 ms. If nothing cancels it for the full timeout, onFinish runs and
            // puts the idle label and status view back.
            connectTimer = new CountDownTimer(timeoutMillis, 300) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        // Dot animation: ".", "..", "...", "" cycle
                        String dots;
                        // The counter keeps growing and only its remainder is used. For example,
                        // tick 5 gives 5 % 4 = 1, which is "..".
                        switch (dotTick % 4) {
                            case 0:
                                dots = ".";
                                break;
                            case 1:
                                dots = "..";
                                break;
                            case 2:
                                dots = "...";
                                break;
                            case 3:
                            default:
                                dots = "";
                                break;
                        }
                        dotTick++;

                        // Once any other code replaces the label, the else branch writes the plain
                        // connecting text and then cancels. Cancelling overwrites the label with
                        // Disconnect, so the visible end state is Disconnect.
                        if (connectingText != null && !connectingText.isEmpty() &&
                                disconnectText.getText().toString().contains(connectingText)) {
                            // Adds dots at start and end, e.g. "..Connecting.."
                            String fullText = dots + connectingText + dots;
                            // Hide characters in the prefix (dots at the start)
                            int hideCount = dots.length(); // number of dot characters to hide
                            // Example: tick 2 builds "...Connecting..." with its first three
                            // characters transparent. Only the trailing dots show, while the
                            // hidden ones fill the same width on the left. With the empty dot
                            // string the span covers zero characters.
                            SpannableString spannable = new SpannableString(fullText);
                            // Set dots color to transparent
                            spannable.setSpan(new ForegroundColorSpan(
                                            getResources().getColor(android.R.color.transparent)),
                                    0, hideCount, 0);
                            disconnectText.setText(spannable);
                        } else {
                            disconnectText.setText(connectingText);
                            cancelConnectingAnimation();
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onFinish() {
                    // Reset button text to "Disconnect" and show status text
                    disconnectText.setText(R.string.disconnect);
                    if (statusConnectedView != null)
                        statusConnectedView.setVisibility(View.VISIBLE);
                }
            };

            connectTimer.start();
        } catch (Exception ignored) {
            // On error, ensure a safe fallback state
            cancelConnectingAnimation();
        }
    }

    /**
     * Does nothing when no timer is running, so repeated calls are harmless. connectTimer is
     * nulled after the cancel so the next start sees a clean slate.
     */
    public void cancelConnectingAnimation() {
        try {
            if (connectTimer != null) {
                connectTimer.cancel();
                disconnectText.setText(R.string.disconnect);
                connectTimer = null;
                if (statusConnectedView != null)
                    statusConnectedView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores an empty config under keyActiveServerConfig first. If an attempt is still showing
     * "connecting", the idle layout and the selected server are redrawn. Every path then ends in
     * resetConnectionUi and with ads enabled again.
     */
    public final void disconnectAndReset() {
        try {
            g.d.b.c.a.Q("keyActiveServerConfig", "", context);
        } catch (Exception ignored) {
        }
        try {
            if (disconnectText.getText().toString().contains(getActivity().getResources().getString(R.string.connecting))) {
                App.adsEnabled = true;
                setConnectingState(false);
                disconnectText.setText(R.string.disconnect);
                Server selectedServer = App.selectedServer;
                if (selectedServer != null)
                    showServer(selectedServer);
            }
        } catch (Exception ignore) {
        }
        resetConnectionUi();
        App.adsEnabled = true;
    }

    public boolean pendingFlag;

    /**
     * A server is picked by IP only when ad settings exist and the local setting is 0. The pro IP
     * is used when the status is not FREE and the pro IP for the current protocol is non-empty.
     * Otherwise the plain local IP is used. Example: OpenVPN, a paid status and an empty local pro
     * IP fall back to getLocalIp. The fetch is started even if no server was picked.
     */
    public void selectLocalServer() {
        DashboardPresenter dashboardPresenter = presenter;
        AdSettings adSettings = dashboardPresenter.appSettings.getAdSettings();
        if (adSettings != null && dashboardPresenter.userSettings.getLocal() == 0) {
            App.selectedServer = dashboardPresenter.findServerByIp(dashboardPresenter.status != Status.FREE
                    && !TextUtils.isEmpty(dashboardPresenter.appSettings.isOpenVpn() ? adSettings.getLocalProIp() : adSettings.getSsLocalProIp())
                    ? dashboardPresenter.appSettings.isOpenVpn() ? adSettings.getLocalProIp() : adSettings.getSsLocalProIp()
                    : dashboardPresenter.appSettings.isOpenVpn() ? adSettings.getLocalIp() : adSettings.getSsLocalIp());
        }
        dashboardPresenter.fetchConfigAndConnect();
        dashboardPresenter.localConnection = true;
    }

    /**
     * Cleared when the rewarded ad appears and in onPause. If it is still true in onResume,
     * showInterstitialAd runs again.
     */
    public boolean adRequested = false;
    public boolean adReady = false;

    /**
     * Despite the method name, it works with the rewarded ad. There are three outcomes: show the
     * ad at once, show a toast saying no ad is loaded, or ask the user through a dialog.
     * Exceptions are swallowed.
     */
    @Override
    public void showInterstitialAd() {
        try {
            rewardListener = new RewardListener(this);

            if (App.rewardedAd != null) {
                // A new callback is installed on every call. On dismissal it drops the used ad,
                // and on non-TV devices it schedules a fresh load.
                App.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        App.rewardedAd = null;

                        // Reload the rewarded ad unless running on a TV
                        if (!App.isTelevision() && App.rewardedAd == null) {
                            App.scheduleAdLoad(context);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        adRequested = false;
                    }
                });
            }

            // --- Show Reward Ad directly if ready ---
            if (adRequested && adReady && App.nativeLoaded && App.rewardedAd != null) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    App.rewardedAd.show(getActivity(), rewardListener);
                }
            }
            // --- No Reward Ad available → fallback ---
            else if (!App.nativeLoaded || (App.rewardedAd == null && !(App.isTelevision() && App.interstitialAd != null))) {
                showToastText(getActivity(), "Ads is not loaded");
            }
            // --- Show "View Ads" dialog ---
            else {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    f.b.c.t_2.a builder = new f.b.c.t_2.a(getActivity());
                    builder.d(R.string.app_name);
                    builder.b(R.string.view_ads_and_update);

                    builder.c(R.string.yes_caps, new RewardDialogClickListener(this));

                    // The negative button's text and listener are written straight into the
                    // builder's parameter fields i and j, rather than set through a builder
                    // method.
                    f.b.c.q_2 params = builder.a;
                    params.i = params.a.getText(R.string.no_caps);
                    builder.a.j = NegativeButtonListener.INSTANCE;

                    builder.e();
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void setRadarVisible(boolean isVisible) {
        // The progress bar and the radar button are kept mutually exclusive.
        this.radarProgress.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        this.radarButton.setVisibility(isVisible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Accepts 0 for OpenVPN and 1 for the other protocol. Any other value leaves the current
     * choice checked.
     */
    @Override
    public void setProtocol(int i) {
        if (this.protocolGroup != null) {
            // While the selection is set from code, the group's listener is
            // SilentCheckedChangeListener, so that change never reaches ProtocolSelectListener.
            // New listener objects are installed on every call.
            this.protocolGroup.setOnCheckedChangeListener(SilentCheckedChangeListener.INSTANCE);
            if (i == 0) {
                this.protocolGroup.check(R.id.openVpn);
            } else if (i == 1) {
                this.protocolGroup.check(R.id.ss);
            }
            this.protocolGroup.setOnCheckedChangeListener(new ProtocolSelectListener(this));
            this.protocolGroup.setOnClickListener(new ServerSelectClickListener(this));
        }
    }


    public final void onDashboardReady() {
    }

    /**
     * host is set in onAttach and nulled in onDestroyView, so this needs a live view and a host
     * that is a NavigationActivity.
     */
    public void openHostMenu() {
        ((NavigationActivity) this.host).openPremium();
    }

    /**
     * Called from disconnectAndReset, and from setConnected(false) when a connection was recorded.
     * The stored config is cleared before the presenter disconnects.
     */
    public void resetConnectionUi() {
        try {
            g.d.b.c.a.Q("keyActiveServerConfig", "", context);
        } catch (Exception e) {
        }
        this.presenter.disconnect();
        this.circleTimerView.reset();
    }

    /**
     * Nothing happens when z is false. z2 chooses between the presenter's current server and
     * selectLocalServer. After that the circle resets and the UI switches to "connecting" without
     * starting the dots animation.
     */
    @Override
    public void startConnect(boolean z, boolean z2) {
        if (z) {
            try {
                if (z2) {
                    this.presenter.fetchConfigAndConnect();
                } else {
                    selectLocalServer();
                }
                this.circleTimerView.reset();
                setConnectingState(true);
                this.disconnectText.setText(getActivity().getResources().getString(R.string.connecting));
            } catch (Exception ignore) {
            }

        }
    }

    @Override
    public void handleConfig(boolean isConnecting, boolean isSsLocal, String config) {
        // Returns before anything else, because the activity is needed to build the settings
        // object below.
        if (getActivity() == null) {
            return;
        }
        // A fresh AppSettings is built on the activity instead of using the injected one. The
        // protocol changes made below go through this instance.
        AppSettings settings = new AppSettings(getActivity(), new g.d.e.q_2());
        try {
            if (settings.isOpenVpn() && this.stateMonitor != null && this.stateMonitor.getState() == 2) {
                settings.setProtocol(1);
            }
        } catch (RemoteException e2) {
            e2.printStackTrace();
        }
        // Reads a static connection level. When the non-OpenVPN protocol is selected and that
        // level is neither auth-failed nor not-connected, the protocol is switched back to 0.
        if (!settings.isOpenVpn() && (!(i.a.a.j.k1.p == i.a.a.j.x.LEVEL_AUTH_FAILED || i.a.a.j.k1.p == i.a.a.j.x.LEVEL_NOTCONNECTED))) {
            settings.setProtocol(0);
        }
        // When conf_e is 1 on a non-local connect, a config without the marker is passed through
        // zzfqq.e first. For OpenVPN the marker is the quoted "config" key. Configs that already
        // contain it are used as they are.
        if (settings.isOpenVpn() && isConnecting && !isSsLocal && settings.getAdSettings().getConf_e() == 1 && !config.contains("\"config\":")) {
            config = zzfqq.e(config, this.context);
        }
        // The same transform for the other protocol, with "ss:" as the marker.
        if (!settings.isOpenVpn() && isConnecting && !isSsLocal && settings.getAdSettings().getConf_e() == 1 && !config.contains("ss:")) {
            config = zzfqq.e(config, this.context);
        }
        // OpenVPN path. A non-local connect stores the config both in pendingConfig and under
        // keyActiveServerConfig, then starts the service flow. Any other case, including
        // isSsLocal, stops the service if one is bound and clears the stored config.
        if (settings.isOpenVpn()) {
            if (isConnecting && !isSsLocal) {
                this.pendingConfig = config;
                try {
                    g.d.b.c.a.Q("keyActiveServerConfig", config, this.context);
                } catch (Exception ignore) {
                }
                startVpnConnection();
            } else {
                this.pendingConfig = null;
                if (this.vpnService != null) {
                    try {
                        this.vpnService.disconnect();
                    } catch (RemoteException e3) {
                        e3.printStackTrace();
                    }
                }
                try {
                    g.d.b.c.a.Q("keyActiveServerConfig", "", this.context);
                    this.circleTimerView.reset();
                } catch (Exception ignore) {
                }
            }
        }
        if (!settings.isOpenVpn()) {
            // The non-OpenVPN protocol only connects on API 23 and above. Below that, a connect
            // request falls into the else branch and just clears the stored config.
            if (isConnecting && !isSsLocal && Build.VERSION.SDK_INT >= 23) {
                g.c.a.p_2.a_3.m();
                m.y.h_2 urlPattern = g.c.a.t.n_2.B;
                // A null config is treated as empty before matching.
                if (config == null) {
                    config = "";
                }
                if (config.length() < 0) {
                    throw new IndexOutOfBoundsException("Start index out of bounds: " + 0 + ", input length: " + config.length());
                }
                m.y.f_2 firstMatch = new m.y.f_2(urlPattern, config, 0);
                m.y.g_2 nextMatch = m.y.g_2.n;
                m.x.c profiles = (m.x.c) m.x.i_2.b(m.x.i_2.c(new m.x.g_2<>(firstMatch, nextMatch), new g.c.a.t.l_2(null)));
                m.x.b it = new m.x.b(profiles);
                // Each profile gets the current server name and the "key_vpn_filter_ss"
                // preference. n is true only when s is non-empty. The profile is then stored. On
                // API 23 and above, the profile found under its f, or a new default one when none
                // is found, is stored and passed to a_3.h.
                while (it.hasNext()) {
                    try {
                        g.c.a.t.n_2 profile = (g.c.a.t.n_2) it.next();
                        g.c.a.t.v profileManager = g.c.a.t.v.a_3;
                        profileManager.a();
                        profile.g_3 = this.serverNameText.getText().toString();
                        profile.h(this.appSettings.preferences.getString("key_vpn_filter_ss", ""));
                        profile.n = !profile.s.isEmpty();
                        profile.o = false;
                        profileManager.b(profile);
                        if (Build.VERSION.SDK_INT >= 23) {
                            g.c.a.t.n_2 activeProfile = profileManager.c(profile.f);
                            if (activeProfile == null) {
                                activeProfile = new g.c.a.t.n_2(0L, null, null, 0, null, null, null, null, false, false, false,
                                        false, false, null, null, null, null, 0L, 0L, 0L, false, 2097151);
                                profileManager.b(activeProfile);
                            }
                            g.c.a.w.b.a_3.h(activeProfile.f);
                        }
                    } catch (SQLException e4) {
                        // A failing profile is only logged, and the loop goes on to the next one.
                        e4.printStackTrace();
                    }
                }
                try {
                    // Launched only after all profiles are stored. The result arrives at
                    // PermissionDeniedConsumer.
                    resultLauncher.a(null, null);
                } catch (Exception e) { e.printStackTrace(); }
                // The preference always ends up false: the write is skipped only when it is
                // already false. isConnectAdDue is still called whenever the activity exists and
                // can record the first-launch time as a side effect.
                if (getActivity() == null || !isConnectAdDue() || appSettings.preferences.getBoolean("key_first_connection", true)) {
                    appSettings.preferences.edit().putBoolean("key_first_connection", false).apply();
                }
            } else {
                if (Build.VERSION.SDK_INT >= 23) {
                    g.c.a.p_2.a_3.l();
                }
                try {
                    g.d.b.c.a.Q("keyActiveServerConfig", "", this.context);
                    this.circleTimerView.reset();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * The first call stores the current time under key_first_launch in servers_preference, and
     * later calls reuse it. Ad settings are decoded from the key_ad_setting JSON. The launch time
     * and connectAdsDay minus one are passed to A. For example, connectAdsDay 3 passes 2.
     */
    public final boolean isConnectAdDue() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("servers_preference", 0);
        long firstLaunchMillis = sharedPreferences.getLong("key_first_launch", 0);
        if (firstLaunchMillis == 0) {
            firstLaunchMillis = System.currentTimeMillis();
            sharedPreferences.edit().putLong("key_first_launch", firstLaunchMillis).apply();
        }
        Context context = this.context;
        g.d.e.q_2 gson = new g.d.e.q_2();
        String json = context.getSharedPreferences("preference_setting", 0).getString("key_ad_setting", "");
        AdSettings adSettings = json.isEmpty() ? null : (AdSettings) gson.b(json, AdSettings.class);
        return g.d.b.c.a.A(firstLaunchMillis, adSettings.getConnectAdsDay() - 1);
    }


    /**
     * If any step throws, for example on a null server, the rest is skipped and the error is
     * swallowed. A failure before the name is set leaves the previous server on screen.
     */
    @Override
    public void showServer(Server server) {
        try {
            this.serverNameText.setText(server.getName());
            g.e.a.o0.d().e(server.getFlagUrl()).a(this.flagImage, new g.e.a.k_2() {
                public void a(Exception e) {
                }

                public void b() {
                }
            });
            g.d.b.c.a.V(this.signalImage, server.getSignal(), g.d.b.c.a.D(this.context));
        } catch (Exception ignore) {
        }
    }

    @Override
    public void setIpText(String str) {
        this.ipText.setText(str != null && !str.isEmpty() ? ": " + str : "");
    }


    /**
     * Shows a LoadingDialogFragment with the string resource id under "text". It goes through a
     * transaction built on the activity's i() manager. A failed cast or a failed show is
     * swallowed.
     */
    @Override
    public void showServerList() {
        try {
            NavigationActivity navigationActivity =
                    (NavigationActivity) getActivity();
            navigationActivity.updateState();

            LoadingDialogFragment dialog = new LoadingDialogFragment();

            Bundle args = new Bundle();
            args.putInt("text", R.string.loading_server_list);
            dialog.setArguments(args);
            f.o.b.k1 fm = navigationActivity.i();
            f.o.b.a ft = new f.o.b.a(fm);
            dialog.show(ft, "Dialog");
        } catch (Exception ignore) {
        }
    }

    @Override
    public void updateTimeLeft(long remainingMs) {
        // A zero tick is ignored.
        if (remainingMs == 0L)
            return;

        // 21595000 ms is five seconds short of 6 hours, so a fresh or longer session triggers this
        // toast.
        if (remainingMs > 21595000) {
            showToastText(getActivity(), "Is limited to 6h");
        }
        // When no connection has been recorded, the circle is reset and the text is left
        // unchanged.
        if (!App.nativeLoaded) {
            circleTimerView.reset();
            return;
        }

        // Example: 3725000 ms splits into 1 h, 2 min and 5 s, picks "%d: 0%d : 0%d", and shows "1:
        // 02 : 05". Hours are never padded.
        long hours = remainingMs / 3600000;
        long minutes = (remainingMs % 3600000) / 60000;
        long seconds = (remainingMs % 60000) / 1000;

        // Total duration when connected is 6 hours
        long totalMs = TimeUnit.HOURS.toMillis(6);
        long elapsedMs = totalMs - remainingMs;
        // totalMs / 360 is 60000, so the circle moves one degree per elapsed minute. Example:
        // 3725000 ms left gives 17875000 ms elapsed, and integer division gives an angle of 297.
        long angle = elapsedMs / (totalMs / 360);


        String timeFormat;
        if (seconds < 10 && minutes < 10)
            timeFormat = "%d: 0%d : 0%d";
        else if (seconds < 10)
            timeFormat = "%d: %d : 0%d";
        else if (minutes < 10)
            timeFormat = "%d: 0%d : %d";
        else
            timeFormat = "%d: %d : %d";

        timeLeftText.setText(String.format(Locale.ENGLISH, timeFormat, hours, minutes, seconds));

        // Only update the angle when it changed
        if (angle != statusTimeMillis && angle != 0 && !paused) {
            // Storing the angle means later ticks within the same minute skip the redraw.
            circleTimerView.setStartAngle(angle);
            statusTimeMillis = angle;
        }
    }

    @Override
    public void showNetworkError404() {
        if (getActivity() != null) {
            showToastText(getActivity(), "Code 404 \n" + getString(R.string.network_error));
        }
        try {
            g.d.b.c.a.Q("keyActiveServerConfig", "", this.context);
        } catch (Exception e) {
            e.printStackTrace();
            showNetworkError();
        }
    }

    @Override
    public void showNetworkError() {
        if (getActivity() != null) {
            showToast(getActivity(), R.string.network_error);
        }
        try {
            g.d.b.c.a.Q("keyActiveServerConfig", "", this.context);
        } catch (Exception e) {
            e.printStackTrace();
            // A clear that throws is only logged.
        }
    }


    /**
     * Builds an explicit intent whose action is the API interface's class name, limited to this
     * app's package. BIND_AUTO_CREATE lets the bind start the service. vpnService is set only
     * later, in onServiceConnected.
     */
    public final void bindVpnService() {
        if (getActivity() != null) {
            Intent intent = new Intent(IOpenVPNAPIService.class.getName());
            intent.setPackage(getActivity().getPackageName());
            getActivity().bindService(intent, this.vpnConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        System.currentTimeMillis();
        if (getContext() != null) {
            String packageName = getContext().getPackageName();
            // Records this app's package name under key_this_package in the app preferences.
            this.appSettings.preferences.edit().putString("key_this_package", packageName).apply();
        }

        View inflate = layoutInflater.inflate(R.layout.fragment_dashboard, viewGroup, false);

        this.headerLayout = inflate.findViewById(R.id.fragment_dashboard_header_layout);
        this.flagImage = (ImageView) inflate.findViewById(R.id.fragment_dashboard_flag_image);
        this.serverNameText = (TextView) inflate.findViewById(R.id.fragment_dashboard_server_name_text_view);
        this.signalImage = (ImageView) inflate.findViewById(R.id.fragment_dashboard_signal_image);
        this.disconnectButton = inflate.findViewById(R.id.fragment_dashboard_disconnect_button);
        this.connectButton = inflate.findViewById(R.id.fragment_dashboard_connect_button);
        this.ipText = (TextView) inflate.findViewById(R.id.fragment_dashboard_ip_text_view);
        this.timeLeftText = (TextView) inflate.findViewById(R.id.fragment_dashboard_time_left_text_view);
        this.radarProgress = (ProgressBar) inflate.findViewById(R.id.fragment_dashboard_radar_progress_bar);
        this.radarButton = inflate.findViewById(R.id.fragment_dashboard_radar_button);
        this.mapProgress = (ProgressBar) inflate.findViewById(R.id.fragment_dashboard_map_progress_bar);
        this.getProContainer = (ViewGroup) inflate.findViewById(R.id.fragment_dashboard_get_pro_container);
        this.getProButton = inflate.findViewById(R.id.fragment_dashboard_get_pro_button);
        this.haveProText = (TextView) inflate.findViewById(R.id.fragment_dashboard_have_pro_text_view);
        TextView connectingTextView1 = (TextView) inflate.findViewById(R.id.tvConnecting1);
        TextView connectingTextView2 = (TextView) inflate.findViewById(R.id.tvConnecting2);
        this.disconnectText = (TextView) inflate.findViewById(R.id.tvDisconnect);
        this.minButton = inflate.findViewById(R.id.fragment_dashboard_min_button);
        this.checkIpButton = (TextView) inflate.findViewById(R.id.fragment_dashboard_check_ip_button);
        this.disconnectedText = (TextView) inflate.findViewById(R.id.fragment_dashboard_disconnected_text_view);
        this.resetButton = (TextView) inflate.findViewById(R.id.fragment_dashboard_reset_button);
        this.adContainer = (FrameLayout) inflate.findViewById(R.id.fragment_dashboard_ad_container);
        this.adPlaceholder = inflate.findViewById(R.id.fragment_dashboard_ad_placeholder);
        this.localConnectButton = inflate.findViewById(R.id.fragment_dashboard_local_connect_button);

        try {
            ((RepositoryImpl) statusSource).getSubscriptionStatus();
            // always fails here; the failure is only logged
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // flagBackground may stay null. setConnectingState checks it before use.
            this.flagBackground = (ImageView) inflate.findViewById(R.id.flatContainer);
        } catch (Exception ignore) {
        }
        this.goProView = inflate.findViewById(R.id.goPro);
        this.statusConnectedView = inflate.findViewById(R.id.tvStatusConnected);
        this.connectedContainer = inflate.findViewById(R.id.connectedContainer);
        this.circleTimerView = (CircleTimerView) inflate.findViewById(R.id.fragment_dashboard_circle_timer_view);
        // The listener is attached before reset, so the reset already goes through it.
        this.circleTimerView.setOnePlusAnimator(new TimerAnimatorListener(this));
        this.circleTimerView.reset();
        this.infinityImage = (ImageView) inflate.findViewById(R.id.fragment_dashboard_infinity_image_view);
        this.protocolGroup = (RadioGroup) inflate.findViewById(R.id.protocolRadioGroup);
        // Below API 23 the protocol choice is hidden. This matches handleConfig, which only
        // connects the non-OpenVPN protocol on API 23 and above.
        if (Build.VERSION.SDK_INT < 23) {
            this.protocolGroup.setVisibility(View.GONE);
        }
        this.disconnectButton.setOnClickListener(this);
        this.connectButton.setOnClickListener(this);
        View view = this.getProButton;
        if (view != null) {
            view.setOnClickListener(new ToggleClickListener(this));
            // Only for the "vpn.uk" package: the get-pro button is hidden when the screen is under
            // 700 dp tall. Example: 1920 px at density 3 is 640 dp, so the button is hidden.
            if (getActivity() != null && getActivity().getPackageName().equalsIgnoreCase("vpn.uk")) {
                DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
                boolean shouldHide = false;
                float density = displayMetrics.density;
                float heightDp = displayMetrics.heightPixels / density;
                if (heightDp < 700) shouldHide = true;
                if (shouldHide) this.getProButton.setVisibility(View.GONE);
            }
        }
        View view2 = this.goProView;
        if (view2 != null) {
            view2.setOnClickListener(new ConnectClickListener(this));

            // Subscription status 1 hides the go-pro view.
            if (((RepositoryImpl) statusSource).getSubscriptionStatus() == 1)
                goProView.setVisibility(View.GONE);
        }
        View view3 = this.adPlaceholder;
        if (view3 != null) {
            view3.setOnClickListener(this);
        }
        this.checkIpButton.setOnClickListener(this);
        this.resetButton.setOnClickListener(this);
        this.headerLayout.setOnClickListener(this);
        this.minButton.setOnClickListener(this);
        this.localConnectButton.setOnClickListener(this);
        this.radarButton.setOnClickListener(this);
        // Initial TV focus goes to disconnect when a connection is recorded, and otherwise to the
        // local-connect button.
        if (App.isTelevision())
            if (App.nativeLoaded)
                this.disconnectButton.requestFocus();
            else
                this.localConnectButton.requestFocus();

        new Throwable("Dashboard Opened");
        onDashboardReady();
        return inflate;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes updateTimeLeft stop moving the circle until onResume.
        this.paused = true;
        if (this.vpnService != null) {
            try {
                // Takes the service out of the foreground and stops status callbacks while the
                // screen is not visible.
                this.vpnService.setForegrounded(false);
                this.vpnService.unregisterStatusCallback(this.statusCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        App.minServerRequested = false;
        this.adRequested = false;
        DashboardPresenter dashboardPresenter = presenter;
        // Detaches the view by hand and calls d() on its view disposables, so presenter results
        // arriving later find no view.
        dashboardPresenter.view = null;
        dashboardPresenter.viewDisposables.d();
    }

    @Override
    public void onResume() {
        super.onResume();

        this.paused = false;

        Bundle bundle = getArguments();
        String action = "";
        // Without a server IP argument, the presenter attaches normally. With one, the view and
        // fresh disposables are set directly and the pending action is connected.
        if (bundle != null && bundle.containsKey("argument_server_ip")) {
            action = bundle.getString("argument_server_ip");
        }
        if (TextUtils.isEmpty(action)) {
            this.presenter.attachView(this);
        } else {
            DashboardPresenter dashboardPresenter = this.presenter;
            dashboardPresenter.view = this;
            dashboardPresenter.disposables = new k.a.w.b();
            dashboardPresenter.viewDisposables = new k.a.w.b();
            dashboardPresenter.pendingAction = action;
            if (!dashboardPresenter.appSettings.isOpenVpn()) {
                // For the non-OpenVPN protocol the pending connect is posted 300 ms later on the
                // main thread. For OpenVPN it runs at once.
                new Handler().postDelayed(() -> dashboardPresenter.connectPendingServer(), 300L);
            } else {
                dashboardPresenter.connectPendingServer();
            }
        }
        String lang;
        // API 24 and above read the first entry of the locale list, and older versions read the
        // single locale. The presenter receives the language code lower-cased and trimmed.
        if (Build.VERSION.SDK_INT >= 24) {
            lang = getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            lang = getResources().getConfiguration().locale.getLanguage();
        }
        this.presenter.language = lang.toLowerCase().trim();
        // Retries an ad request that was still pending when the fragment paused.
        if (this.adRequested) {
            showInterstitialAd();
        }
        try {
            // Reselects the last server only when onStop marked the VPN as active.
            if (App.selectedServer != null && App.vpnActive) {
                this.presenter.selectServer(App.selectedServer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted 1 s after resume. It pairs with the status callback unregistration in onPause.
        new Handler().postDelayed(new RegisterStatusRunnable(this), 1000L);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding here means vpnService is normally set by the time the user taps connect.
        // startVpnConnection still rebinds when it is not.
        bindVpnService();
        if (Build.VERSION.SDK_INT >= 23) {
            if (this.permissionHelper != null) {
                this.permissionHelper.c(500);
            }
        }
    }

    @Override
    public void onStop() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Uses permissionHelper without a null check, relying on onCreate having created it on
            // the same API levels.
            this.permissionHelper.c(0L);
        }
        super.onStop();
        if (App.selectedServer != null) {
            // Records that a server was selected when the screen stopped, which onResume and the
            // min button later read.
            App.vpnActive = true;
        }
        // Pairs with the bind in onStart.
        getActivity().unbindService(this.vpnConnection);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (getActivity() != null) {
            try {
                Context context = getActivity();
                new g.d.e.q_2();
                // Stores the first-launch time under key_first_launch_2 in preference_setting.
                // This key is separate from key_first_launch in servers_preference, which
                // isConnectAdDue uses.
                SharedPreferences sharedPreferences = context.getSharedPreferences("preference_setting", 0);
                long j = sharedPreferences.getLong("key_first_launch_2", 0);
                if (j == 0) {
                    j = System.currentTimeMillis();
                    sharedPreferences.edit().putLong("key_first_launch_2", j).apply();
                }
                if (j == 0) {
                    sharedPreferences.edit().putLong("key_first_launch_2", System.currentTimeMillis()).apply();
                }
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK (-1) is handled. Code 2 comes from startVpnConnection's permission
        // request, and code 3 starts the service's profile.
        if (resultCode == -1) {
            if (requestCode == 2) {
                try {
                    String str = this.pendingConfig;
                    if (str == null) {
                        showToastText(getActivity(), "Config is empty");
                    } else if (this.vpnService == null) {
                        startVpnConnection();
                    } else {
                        // Order: register the status callback, exclude the filtered apps, start
                        // with the held config, then name the profile after the displayed server.
                        // statusTimeMillis is zeroed so the first tick repaints the circle.
                        this.vpnService.registerStatusCallback(this.statusCallback);
                        this.vpnService.setDisallowedApps(this.appSettings.getAppFilter().getApps().toArray(new String[0]));
                        String charSequence = this.serverNameText.getText().toString();
                        this.vpnService.startVPN(str);
                        this.vpnService.setProfileName(charSequence);
                        this.statusTimeMillis = 0;

                        if (getActivity() == null || !isConnectAdDue() || appSettings.preferences.getBoolean("key_first_connection", true)) {
                            this.appSettings.preferences.edit().putBoolean("key_first_connection", false).apply();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            if (requestCode == 3) {
                try {
                    if (this.vpnService != null) {
                        this.vpnService.startProfile(null);
                    }
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. The disconnect and connect buttons are matched
        // first; get-pro and the ad placeholder open the host menu; every other id is matched in
        // turn below.
        int id = view.getId();
        if (id != R.id.fragment_dashboard_disconnect_button) {
            if (id != R.id.fragment_dashboard_connect_button) {
                if (!(id == R.id.fragment_dashboard_get_pro_button || id == R.id.fragment_dashboard_ad_placeholder)) {
                    if (id == R.id.fragment_dashboard_check_ip_button) {
                        BasePresenter basePresenter = this.presenter;
                        if (basePresenter.isViewAttached()) {
                            DashboardFragment fragment = (DashboardFragment) basePresenter.view;
                            // On a TV, an IP lookup service is fetched on a new thread by
                            // CheckIpRunnable. Other devices open a browser page, but only if some
                            // activity can handle the VIEW intent.
                            if (App.isTelevision()) {
                                p.t0 client = new p.t0(new p.s0());
                                p.y0.a requestBuilder = new p.y0.a();
                                requestBuilder.f("https://api.myip.com/");
                                p.y0 request = requestBuilder.a();
                                new Thread(new CheckIpRunnable(fragment, client, request)).start();
                                return;
                            }
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://chkip.info/"));
                            if (intent.resolveActivity(fragment.context.getPackageManager()) != null) {
                                fragment.startActivity(intent);
                            }
                        }
                    } else if (id == R.id.fragment_dashboard_reset_button) {
                        // Ad settings give the cooldown in seconds, stored here in milliseconds.
                        // Example: adsP 300 gives 300000 ms. With the last ad 100 s ago, 200000 ms
                        // remain and the toast reads "Please wait 200 sec".
                        if (appSettings.getAdSettings() != null && appSettings.getAdSettings() != null) {
                            adsWaitMillis = appSettings.getAdSettings().getAdsP() * 1000;
                        }
                        if (System.currentTimeMillis() - appSettings.getLastAdTime() > adsWaitMillis) {
                            showInterstitialAd();
                        } else if ((int) ((((long) adsWaitMillis) - (System.currentTimeMillis() - appSettings.getLastAdTime())) / 60000) >= 1) {
                            showToastText(getActivity(), "Please wait " + ((int) ((((long) adsWaitMillis) - (System.currentTimeMillis() - appSettings.getLastAdTime())) / 1000)) + " sec");
                        } else {
                            showToastText(getActivity(), "Please wait " + ((int) ((((long) adsWaitMillis) - (System.currentTimeMillis() - appSettings.getLastAdTime())) / 1000)) + " sec");
                        }
                    } else if (id == R.id.fragment_dashboard_header_layout) {
                        this.presenter.openServerList();
                    } else if (id == R.id.fragment_dashboard_min_button) {
                        // The flag is set even when a connection blocks the search. While
                        // connected, only a toast appears.
                        App.minServerRequested = true;
                        if (App.nativeLoaded) {
                            try {
                                showToast(getActivity(), R.string.disconnect_before_search);
                                return;
                            } catch (Exception ignore) {
                                return;
                            }
                        } else {
                            App.selectedServer = null;
                            App.vpnActive = false;
                            DashboardPresenter dashboardPresenter = this.presenter;
                            try {
                                // A server list older than 60 s is reloaded with true. For
                                // example, one updated 90 s ago is reloaded. Otherwise the lowest
                                // server is picked from the ad settings when they exist, or the
                                // list is loaded with false. Any exception also leads to
                                // loadServers(false).
                                if (System.currentTimeMillis() - dashboardPresenter.appSettings.getServersUpdateTime() > 60000L) {
                                    dashboardPresenter.loadServers(true);
                                } else if ((dashboardPresenter.adSettings = dashboardPresenter.appSettings.getAdSettings()) != null) {
                                    dashboardPresenter.selectMinServer();
                                } else {
                                    dashboardPresenter.loadServers(false);
                                }
                            } catch (Exception e) {
                                dashboardPresenter.loadServers(false);
                            }
                        }
                    } else if (id == R.id.fragment_dashboard_local_connect_button) {
                        try {
                            // selectLocalServer already starts the fetch. ConnectRunnable follows
                            // 150 ms later on the main thread.
                            selectLocalServer();
                            disconnectText.setText(getActivity().getResources().getString(R.string.connecting));
                            startConnectingAnimation();
                            new Handler().postDelayed(new ConnectRunnable(this), 150);
                        } catch (Exception ignore) {
                        }
                    } else if (id == R.id.fragment_dashboard_radar_button) {
                        if (getActivity() != null) {
                            showToastText(getActivity(), "Start ping");
                        }
                        this.presenter.pingServers(false);
                    }
                } else {
                    openHostMenu();
                }
            } else {

                try {
                    // The fetch starts before the label and the animation, and
                    // ShowProgressRunnable follows 150 ms later.
                    this.presenter.fetchConfigAndConnect();
                    disconnectText.setText(getActivity().getResources().getString(R.string.connecting));
                    startConnectingAnimation();
                    new Handler().postDelayed(new ShowProgressRunnable(this), 150);
                } catch (Exception ignore) {
                }
            }
        } else {
            // The close dialog appears only off TV, when discAd is 1, and only until the user
            // confirms exit once; that choice is stored under key_exit_dialog.
            if (!App.isTelevision() && appSettings.getAdSettings().getDiscAd() == 1) {
                if (!appSettings.preferences.getBoolean("key_exit_dialog", false)) {
                    try {
                        try {
                            Dialog dialog = new CloseAppDialog(context, ((RepositoryImpl) statusSource).getSubscriptionStatus() == 1, Boolean.FALSE, App.nativeAd, new CloseAppDialog.CloseAppCallback() {
                                @Override
                                public void onDisconnect() {
                                    // The dialog's disconnect choice runs disconnectAndReset
                                    // again.
                                    disconnectAndReset();
                                }

                                @Override
                                public void onExitConfirmed() {
                                    appSettings.preferences.edit().putBoolean("key_exit_dialog", true).apply();
                                }
                            });
                            if (!getActivity().isFinishing()) {
                                dialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Throwable t) {
                        disconnectAndReset();
                        throw t;
                    }
                }
            }
            // Runs on every disconnect tap, right after the dialog is shown and before the user
            // answers.
            disconnectAndReset();
        }
    }

    /**
     * Ad cooldown in milliseconds. It defaults to 2 minutes and is replaced on each reset tap when
     * ad settings exist.
     */
    public int adsWaitMillis = 120000;
    public long lastEventMillis;
    /**
     * Set in onServiceConnected and nulled in onServiceDisconnected. Code that finds it null
     * either skips the service call or rebinds.
     */
    public IOpenVPNAPIService vpnService = null;

    public ServiceConnection vpnConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            DashboardFragment.this.vpnService = IOpenVPNAPIService.Stub.asInterface(iBinder);
            try {
                Intent intent = null;
                if (DashboardFragment.this.getActivity() != null) {
                    // An intent from prepare is sent for result with code 7. When none is
                    // returned, onActivityResult is called directly with code 7 and RESULT_OK.
                    intent = DashboardFragment.this.vpnService.prepare(DashboardFragment.this.getActivity().getPackageName());
                }
                if (intent != null) {
                    DashboardFragment.this.startActivityForResult(intent, 7);
                } else {
                    DashboardFragment.this.onActivityResult(7, -1, null);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        public void onServiceDisconnected(ComponentName componentName) {
            DashboardFragment.this.vpnService = null;
        }
    };

    /**
     * Shows "connecting" before anything else. Without a bound service it binds and posts
     * RetryConnectRunnable 300 ms later. With one it asks for the VPN permission under code 2.
     */
    public final void startVpnConnection() {
        setConnectingState(true);
        IOpenVPNAPIService iOpenVPNAPIService = this.vpnService;
        if (iOpenVPNAPIService == null) {
            bindVpnService();
            new Handler().postDelayed(new RetryConnectRunnable(this), 300);
            return;
        }
        requestVpnPermission(2);
    }

    /**
     * A null intent skips the system prompt and calls onActivityResult directly with RESULT_OK.
     * That includes the case where the service is absent or prepareVPNService throws. With code 2
     * and no service, the flow comes back to startVpnConnection and rebinds.
     */
    public final void requestVpnPermission(int requestCode) {
        IOpenVPNAPIService service = vpnService;
        Intent intent = null;

        if (service != null) {
            try {
                intent = service.prepareVPNService();
            } catch (Exception ignore) {
            }
        }

        if (intent == null) {
            onActivityResult(requestCode, -1, null);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }


    /**
     * These callbacks arrive on binder threads, so each one hands its work to the UI thread.
     * newStatus also zeroes the stored angle so the next tick redraws the circle.
     */
    public final IOpenVPNStatusCallback statusCallback = new IOpenVPNStatusCallback.Stub() {
        public void newStatus(String str, String str2, String str3, String str4) {
            DashboardFragment.this.statusTimeMillis = 0;
            try {
                if (DashboardFragment.this.getActivity() != null) {
                    DashboardFragment.this.getActivity().runOnUiThread(new ConnectionStateRunnable(DashboardFragment.this, str4));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void timeTick(long j) {
            if (DashboardFragment.this.getActivity() != null) {
                // TimeTickRunnable receives this callback object, not the fragment, along with the
                // tick value.
                DashboardFragment.this.getActivity().runOnUiThread(new TimeTickRunnable(this, j));
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attaching context must implement DashboardHost; any other context fails the attach
        // with a RuntimeException.
        if (context instanceof DashboardFragment.DashboardHost) {
            this.host = (DashboardFragment.DashboardHost) context;
        } else {
            throw new RuntimeException(getString(R.string.error_implement_fragment_interface));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= 23) {
            if (this.permissionHelper == null)
                this.permissionHelper = new g.c.a.r.f_2(true);
            // Registers the activity and this fragment as the helper's callback. onDestroy undoes
            // this with b on the same API levels.
            this.permissionHelper.a(getActivity(), this);
        }
        // Registering here meets the AndroidX rule that result launchers are registered before the
        // fragment reaches STARTED.
        resultLauncher = registerForActivityResult(new g.c.a.y.g_2(), new PermissionDeniedConsumer(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= 23) {
            this.permissionHelper.b(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared with the view, so openHostMenu must not run after this point.
        this.host = null;
        super.onDestroyView();
    }


    public DashboardFragment.DashboardHost host;


    /**
     * An empty marker interface. onAttach only checks that the context implements it.
     */
    public interface DashboardHost {

    }

}
