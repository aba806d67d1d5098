/*
 * Runs the main VPN dashboard screen. It binds to the OpenVPN AIDL service, connects to
 * Shadowsocks through ShadowsocksConnection and listens to WireGuardVpnService callbacks, then
 * mirrors each backend's state into the buttons, the status text, the timer text and a
 * CircleTimerView. A DashboardPresenter is attached in onResume and detached in onPause; it calls
 * back through DashboardView methods such as showMessage, which picks the backend by selected
 * protocol (0 OpenVPN, 1 Shadowsocks, 2 WireGuard) and starts or stops it. VPN consent prompts go
 * out through startActivityForResult and come back in onActivityResult, keyed by request code.
 * State is shared through static App fields (isConnected, selectedServer, timerAngle, ad objects)
 * and SharedPreferences keys, and ads load only when repository.userType() is not 1.
 */
package com.valtavo.lib.feature.dashboard

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.aidl.TrafficStats
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.utils.StartService
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.valtavo.lib.App
import com.valtavo.lib.Preferences
import com.valtavo.lib.R
import com.valtavo.lib.SettingPreferences
import com.valtavo.lib.VpnStatusProvider
import com.valtavo.lib.consent.GoogleMobileAdsConsentManager
import com.valtavo.lib.data.pojo.Server
import com.valtavo.lib.data.pojo.Status
import com.valtavo.lib.data.repo.Repository
import com.valtavo.lib.dialog.CloseAppDialog
import com.valtavo.lib.dialog.ErrorAppDialog
import com.valtavo.lib.dialog.ErrorProDialog
import com.valtavo.lib.dialog.UnofficialDialog
import com.valtavo.lib.feature.base.BaseFragment
import com.valtavo.lib.feature.naviagation.NavigationActivity
import com.valtavo.lib.feature.splash.SplashActivity
import com.valtavo.lib.pem.PemGenerationException
import com.valtavo.lib.pem.PemHeader
import com.valtavo.lib.util.AdsLogger
import com.valtavo.lib.util.ConfigUtils
import com.valtavo.lib.util.DateUtils
import com.valtavo.lib.util.ReserveHelper
import com.valtavo.lib.util.SharedPrefs
import com.valtavo.lib.util.SignalUtils
import com.valtavo.lib.view.CircleTimerView
import com.wg.DisconnectReceiver
import com.wg.VpnStatusCallback
import com.wg.WireGuardVpnService
import com.wireguard.android.backend.Tunnel

import de.blinkt.openvpn.api.IOpenVPNAPIService
import de.blinkt.openvpn.api.IOpenVPNStatusCallback
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.VpnStatus

import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit

import me.drakeet.support.toast.ToastCompat

import app.util.TimeUtil

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The fragment is its own click listener, its own Shadowsocks connection callback and its own
 * WireGuard status callback. The host activity must implement OnFragmentInteractionListener, and
 * several methods cast the activity to NavigationActivity inside try blocks, so any other host
 * makes those calls do nothing.
 */
class DashboardFragment : BaseFragment(), DashboardView, View.OnClickListener, ShadowsocksConnection.Callback, VpnStatusCallback {

    var menuView: View? = null
    var adContainer: FrameLayout? = null
    var flagView: ImageView? = null

    var statusIcon: ImageView? = null
    var connectProgress: ProgressBar? = null
    var loadingBar: ProgressBar? = null
    var helpView: View? = null
    var exitButton: View? = null
    var pingButton: View? = null
    var rebindShadowsocks: View? = null
    var backButton: View? = null
    var disconnectButton: View? = null
    var secondaryView: View? = null
    var loadingView: View? = null
    var proBadge: View? = null
    var connectButton: View? = null
    var statusText: TextView? = null
    var ipLabel: TextView? = null
    var timerText: TextView? = null
    var aboutText: TextView? = null
    var freeLabel: TextView? = null
    var adsTimerText: TextView? = null
    var serverNameView: TextView? = null
    var timerCircle: CircleTimerView? = null
    var signalView: ImageView? = null
    var powerIcon: ImageView? = null
    var protocolGroup: RadioGroup? = null
    var proCard: ViewGroup? = null
    /**
     * Holds the last start angle that showElapsedTime pushed to timerCircle. It is reset to 0 on
     * every OpenVPN status, on each Shadowsocks Connecting state and on LEVEL_START, so the next
     * tick always redraws the circle.
     */
    var lastAngleValue: Long = 0
    var lastMessage: String? = null
    /**
     * Set by the host (NavigationActivity.clearNotification) before this screen resumes: the
     * resume then moves the focus, to the action that fits, when requestFocusOnBack is set.
     */
    @JvmField
    var pausingRequestFocus = false
    @JvmField
    var requestFocusOnBack = false
    var ukraineView: View? = null

    var adSize: AdSize? = null
    var bannerAdView: AdView? = null
    /**
     * Length of the CountDownTimer built in startTimer: 60000 ms, which is one minute.
     */
    val timerInterval = 60000L

    /**
     * Minimum gap in milliseconds between rewarded-ad offers from the ads-timer control. The
     * default is 120000 (two minutes); each click overwrites it with adSettings.adsP seconds times
     * 1000.
     */
    var adIntervalMs = 120000
    var timerCount = 0
    var timerLabel = ""
    @JvmField
    var repository: Repository? = null

    /**
     * Config text waiting to be started. showMessage (OpenVPN) and startWireGuard set it before a
     * consent prompt, onActivityResult reads it back for codes 2 and 145, and disconnectVpn and
     * disconnectAll clear it.
     */
    var pendingConfig: String? = null
    var countDownTimer: CountDownTimer? = null

    var shadowsocksConnection: ShadowsocksConnection? = null
    @JvmField
    var appContext: Context? = null
    var started = false
    /**
     * True from onPause until onResume. While it is true, showElapsedTime still updates the text
     * but does not move the circle.
     */
    var paused = false
    /**
     * Cleared in onPause. When set, onResume offers the rewarded ad, and showRewardedAd needs it
     * together with rewardLoaded to show the ad directly instead of the confirmation dialog.
     */
    var rewardReady = false
    var rewardLoaded = false
    /**
     * Used only by setConnectedUi. That method clears it before posting, so at most one delayed
     * emergency runnable is ever pending.
     */
    val emergencyHandler = Handler(Looper.getMainLooper())

    var openVpnService: IOpenVPNAPIService? = null
    /**
     * Used by onVpnLevelStatic. Each NOTCONNECTED, CONNECTED or START level clears all of its
     * pending messages, so the 700 ms not-connected action is dropped if a connect or start
     * arrives first.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Set on OpenVPN LEVEL_START and consumed on LEVEL_CONNECTED, so the connected-with-IP toast
     * appears once per start and not on repeated connected levels.
     */
    var pendingStart = false
    /**
     * Stays true while an emergency or diagnostics Shadowsocks profile is stopping. stateChanged
     * keeps ignoring states while it is set, and the first non-Stopping state after it is ignored
     * too and clears it.
     */
    var emergencyStopping = false

    @JvmField
    var settings: SettingPreferences? = null

    var shadowsocksService: IShadowsocksService? = null
    /**
     * Nullable flag compared with == true. It records that bindVpnService issued a bind, so
     * unbindVpnService only unbinds after a bind.
     */
    var bound: Boolean? = false
    /**
     * Set in onActivityResult on the first OpenVPN consent (key_first_connection still true).
     * While it is true, onResume skips loadServerInfo.
     */
    var firstConnection: Boolean? = false
    /**
     * Counts Shadowsocks timeTick calls so that preference writes happen only on every fifth tick.
     */
    var tickCount: Long = 0
    var rewardListener: DashboardCallback? = null
    var rebind: View? = null
    var reserveHelper: ReserveHelper? = null
    var reviewInfo: ReviewInfo? = null
    var reviewManager: ReviewManager? = null
    var startServiceLauncher: ActivityResultLauncher<*>? = null

    @JvmField
    var presenter: DashboardPresenter? = null
    var listener: OnFragmentInteractionListener? = null

    /**
     * Connection to the OpenVPN API service. Once bound, it asks the service to prepare for this
     * package. A returned intent means the user must grant access and is launched with request
     * code 7; a null intent calls onActivityResult directly with code 7 and RESULT_OK.
     */
    val openVpnConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            openVpnService = IOpenVPNAPIService.Stub.asInterface(service)
            try {
                var intent: Intent? = null
                if (activity != null) {
                    intent = openVpnService!!.prepare(activity!!.packageName)
                }
                if (intent != null) {
                    try {
                        // A failure to launch the consent screen is swallowed, and the method
                        // returns either way without starting anything.
                        startActivityForResult(intent, 7)
                    } catch (e: Exception) {
                    }
                    return
                } else {
                    onActivityResult(7, Activity.RESULT_OK, null)
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
        }

        // Clearing the reference makes startVpnConnection and disconnectVpn bind again on their
        // next use.
        override fun onServiceDisconnected(arg0: ComponentName) {
            openVpnService = null
        }
    }

    /**
     * Receives OpenVPN status on a binder thread, so both callbacks hop to the UI thread with
     * runOnUiThread. newStatus forwards only the level string, through StatusUpdateTask variant 2.
     * It is registered in onActivityResult just before startVPN and unregistered in onPause.
     */
    val openVpnStatusCallback = object : IOpenVPNStatusCallback.Stub() {
        override fun newStatus(uuid: String?, state: String?, message: String?, level: String) {
            // Zeroing the angle forces the next elapsed-time tick to redraw the circle after any
            // status change.
            lastAngleValue = 0
            try {
                if (activity != null) {
                    activity!!.runOnUiThread(StatusUpdateTask(this@DashboardFragment, level, 2))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun timeTick(left: Long) {
            if (activity != null) {
                // The left time goes to TimeTickRunnable on the UI thread; ticks that arrive while
                // the fragment is detached are dropped.
                activity!!.runOnUiThread(TimeTickRunnable(this@DashboardFragment, left))
            }
        }
    }

    /**
     * Binds by using the AIDL interface's class name as the action, limited to this app's own
     * package. Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if needed. The bound
     * flag is set at once, before the asynchronous onServiceConnected arrives.
     */
    fun bindVpnService() {
        if (activity != null) {
            val intent = Intent(IOpenVPNAPIService::class.java.name)
            intent.setPackage(activity!!.packageName)
            activity!!.bindService(intent, openVpnConnection, 1)
            bound = true
        }
    }

    /**
     * Unbinding without a prior bind would throw IllegalArgumentException, so the bound flag
     * guards the call. onStop and onActivityResult are its callers.
     */
    fun unbindVpnService() {
        if (bound == true && activity != null) {
            activity!!.unbindService(openVpnConnection)
            bound = false
        }
    }

    /**
     * When statusText currently contains the connected string, marks App.stopRequested, switches
     * the UI to disconnected and re-shows the selected server. Any exception in that block is
     * ignored. The stored config is then always cleared through resetConnection and the presenter
     * is told about the disconnect.
     */
    fun onStopClicked() {
        try {
            if (statusText!!.text.toString().contains(
                            activity!!.resources.getString(R.string.connected))) {
                // With stopRequested set, a late Shadowsocks Connected state in stateChanged goes
                // to Core.stopService() and returns instead of updating the UI.
                App.stopRequested = true
                setConnectedUi(false)
                statusText!!.setText(R.string.disconnected)
                val server = App.selectedServer
                if (server != null) {
                    showServerPing(server)
                }
            }
        } catch (e: Exception) {
        }

        resetConnection()
        presenter!!.loadServers()
    }

    /**
     * Attaching to a host that does not implement OnFragmentInteractionListener throws
     * RuntimeException with the must_implement text. onDestroyView clears the listener, and
     * onResume restores it from appContext.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(getString(R.string.must_implement))
        }
    }

    override fun onClick(v: View) {
        val viewId = v.id
        when (viewId) {
            R.id.exitButton -> {
                // The close dialog is skipped, and the stop happens at once, on TV, when
                // adSettings.discAd is not 1, or when key_exit_dialog is true.
                if (App.isTv() || settings!!.adSettings.discAd != 1
                        || settings!!.prefs.getBoolean("key_exit_dialog", false)) {
                    onStopClicked()
                    return
                }
                try {
                    // The dialog receives whether the user type is 1 and the shared
                    // App.exitNativeAd. If building or showing it throws, the stop still runs
                    // through onStopClicked.
                    val dialog = CloseAppDialog(
                            appContext!!,
                            repository!!.userType() == 1,
                            false,
                            App.exitNativeAd,
                            CloseAppDialogListener(this)
                    )
                    if (!activity!!.isFinishing)
                        dialog.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                    onStopClicked()
                }
            }
            R.id.connectButton -> {
                try {
                    // Sets the status text and starts the one-minute timer right after asking the
                    // presenter to connect, before any backend confirms. DelayedRunnable variant 5
                    // follows 150 ms later, and any exception is ignored.
                    presenter!!.connect()

                    statusText!!.text = activity!!.resources.getString(R.string.connected)
                    startTimer()
                    Handler().postDelayed(DelayedRunnable(this, 5), 150)
                } catch (e: Exception) {
                }
            }
            R.id.backButton, R.id.helpView -> listener?.openMenu()
            R.id.aboutText -> presenter!!.requestPermission()
            // Example: adsP 120 gives adIntervalMs 120000. If key_ads_time (written by addOneHour)
            // is 30000 ms old, elapsed 30000 is not above 120000, the remaining 90000 ms gives
            // minutesLeft 1, and the toast shows 90 seconds. Once more than the interval has
            // passed, showRewardedAd runs.
            R.id.menuAdsTimer -> {
                if (settings!!.adSettings != null && settings!!.adSettings != null) {
                    adIntervalMs = settings!!.adSettings.adsP * 1000
                }
                val elapsed = System.currentTimeMillis() - settings!!.prefs.getLong("key_ads_time", 0)
                val interval = adIntervalMs.toLong()
                if (elapsed > interval) {
                    showRewardedAd()
                } else {
                    val minutesLeft =
                            ((interval - (System.currentTimeMillis() - settings!!.prefs.getLong("key_ads_time", 0))) / 60000).toInt()
                    if (minutesLeft >= 1) {
                        showToast(activity, getString(R.string.add_one_hour_min_wait,
                                (((adIntervalMs - (System.currentTimeMillis() - settings!!.prefs.getLong("key_ads_time", 0))) / 1000).toInt()).toString()))
                    } else {
                        showToast(activity, getString(R.string.add_one_hour_min_wait,
                                (((adIntervalMs - (System.currentTimeMillis() - settings!!.prefs.getLong("key_ads_time", 0))) / 1000).toInt()).toString()))
                    }
                }
            }
            R.id.menuView -> presenter!!.updateFavorites()
            // Clears the server selection and flags free mode. If nothing is connected, the
            // presenter switches right away; otherwise the base dialog for switch_to_free is
            // shown.
            R.id.freeVersionButton -> {
                App.freeModeRequested = true
                App.selectedServer = null
                App.serverSelected = false
                if (!App.isConnected) {
                    App.selectedServer = null
                    App.hasPendingServer = false
                    App.serverSelected = false
                    presenter!!.checkLicense()
                } else {
                    try {
                        super.showDialog(activity, R.string.switch_to_free)
                    } catch (e: Exception) {
                    }
                }
            }
            // The view stored as disconnectButton runs presenter.quickConnect. setConnectedUi
            // shows it only while disconnected, and the status and timer handling matches the
            // connect button, with DelayedRunnable variant 6.
            R.id.disconnectButton -> {
                try {
                    presenter!!.disconnectVpn()
                    statusText!!.text = activity!!.resources.getString(R.string.connected)
                    startTimer()
                    Handler().postDelayed(DelayedRunnable(this, 6), 150)
                } catch (e: Exception) {
                }
            }
            // Shows a toast first, then pings servers only when settings is present; ping errors
            // are only logged.
            R.id.lanButton -> {
                if (activity != null) {
                    showToast(activity, "Start ping")
                }
                try {
                    if (settings != null) {
                        presenter!!.connectVpn()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Connects the ShadowsocksConnection once per fragment instance, with this fragment as
     * callback; onDestroy disconnects it. registerForActivityResult must run before the fragment
     * reaches STARTED, which is why the StartService launcher is registered here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shadowsocksConnection == null) shadowsocksConnection = ShadowsocksConnection()
        shadowsocksConnection!!.connect(activity!!, this)
        startServiceLauncher = registerForActivityResult(StartService(), ActivityResultCallback<Boolean> { refused ->
            // The result is true when the VPN consent was refused.
            if (refused) showPermissionDenied()
        })
    }

    /**
     * Looks up every view and wires the click handlers. Most controls share ClickListener variant
     * 4; backButton, rebind and the login view get other variants. It also restores the circle
     * angle for a session that is already running.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        if (context != null) {
            // Writes this package name under key_this_package every time the view is created.
            settings!!.prefs.edit().putString("key_this_package",
                    context!!.packageName).apply()
        }
        val root = inflater.inflate(R.layout.fragment_vpn, container, false)
        menuView = root.findViewById(R.id.menuView)
        flagView = root.findViewById(R.id.flagView)
        serverNameView = root.findViewById(R.id.countryName)
        signalView = root.findViewById(R.id.signalIcon)
        exitButton = root.findViewById(R.id.exitButton)
        connectButton = root.findViewById(R.id.connectButton)
        ipLabel = root.findViewById(R.id.timerIp)
        timerText = root.findViewById(R.id.timerText)
        connectProgress = root.findViewById(R.id.connectProgress)
        // Turning off state saving stops the framework from restoring these bars; setVpnRunning
        // and setLoading alone decide their visibility.
        connectProgress!!.isSaveEnabled = false
        pingButton = root.findViewById(R.id.lanButton)
        loadingBar = root.findViewById(R.id.loadingView)
        loadingBar!!.isSaveEnabled = false
        proCard = root.findViewById(R.id.proPackCard)
        backButton = root.findViewById(R.id.backButton)
        proBadge = root.findViewById(R.id.discountBanner)
        val descLarge = root.findViewById<TextView>(R.id.descLarge)
        val descSmall = root.findViewById<TextView>(R.id.descSmall)
        statusText = root.findViewById(R.id.statusText)
        rebindShadowsocks = root.findViewById(R.id.freeVersionButton)
        aboutText = root.findViewById(R.id.aboutText)
        freeLabel = root.findViewById(R.id.freeText)
        adsTimerText = root.findViewById(R.id.menuAdsTimer)
        adContainer = root.findViewById(R.id.adContainer)
        helpView = root.findViewById(R.id.helpView)
        disconnectButton = root.findViewById(R.id.disconnectButton)
        // The login view is looked up only for one specific application id and is hidden for user
        // type 1. Errors are logged, so a missing view does not stop the rest of the setup.
        if (appContext!!.packageName.contains("vpn.ukraine_tap2free")) {
            try {
                ukraineView = root.findViewById(R.id.loginView)
                ukraineView!!.visibility = if (repository!!.userType() == 1) View.GONE else View.VISIBLE
                ukraineView?.setOnClickListener(ClickListener(this, 3))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            powerIcon = root.findViewById(R.id.powerIcon)
        } catch (e: Exception) {
        }
        rebind = root.findViewById(R.id.refreshButtonTriggerView)
        loadingView = root.findViewById(R.id.settingsEmptyState)
        secondaryView = root.findViewById(R.id.headerView)
        timerCircle = root.findViewById(R.id.timerCircle)
        // The circle gets a DashboardCallback and is reset. If App.isConnected and App.timerAngle
        // is non-zero, the last angle that showElapsedTime saved is restored, so a recreated view
        // continues the running session instead of starting from scratch.
        timerCircle!!.setOnePlusAnimator(DashboardCallback(this))
        timerCircle!!.reset()
        if (App.isConnected) {
            val angle = App.timerAngle
            if (angle != null && angle != 0L) {
                try {
                    timerCircle!!.setStartAngle(App.timerAngle!!.toFloat())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        statusIcon = root.findViewById(R.id.powerView)
        protocolGroup = root.findViewById(R.id.connectionPoint)
        exitButton!!.setOnClickListener(ClickListener(this, 4))
        connectButton!!.setOnClickListener(ClickListener(this, 4))
        backButton?.setOnClickListener(ClickListener(this, 0))
        if (rebind != null) {
            rebind!!.setOnClickListener(ClickListener(this, 1))
            // The rebind control is hidden for user type 1.
            if (repository!!.userType() == 1) {
                rebind!!.visibility = View.GONE
            }
        }
        helpView?.setOnClickListener(ClickListener(this, 4))
        aboutText!!.setOnClickListener(ClickListener(this, 4))
        adsTimerText!!.setOnClickListener(ClickListener(this, 4))
        menuView!!.setOnClickListener(ClickListener(this, 4))
        rebindShadowsocks!!.setOnClickListener(ClickListener(this, 4))
        disconnectButton!!.setOnClickListener(ClickListener(this, 4))
        pingButton!!.setOnClickListener(ClickListener(this, 4))
        // On TV, focus goes to the exit button when connected and to the view stored as
        // disconnectButton otherwise, so D-pad users start on the action that fits.
        if (App.isTv()) {
            if (App.isConnected) {
                exitButton!!.requestFocus()
            } else {
                disconnectButton!!.requestFocus()
            }
        }
        Throwable("Dashboard Opened")
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the connect in onCreate, and needs the activity to still be attached at this
        // point.
        shadowsocksConnection!!.disconnect(activity!!)
    }

    override fun onDestroyView() {
        listener = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Marks the fragment paused, so showElapsedTime stops moving the circle.
        paused = true
        try {
            if (openVpnService != null) {
                // Tells the OpenVPN service the UI is in the background and stops status callbacks
                // to this fragment until onActivityResult registers them again.
                openVpnService!!.setForegrounded(false)
                openVpnService!!.unregisterStatusCallback(openVpnStatusCallback)
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

        // Free-mode and reward flags do not survive a pause. The presenter is detached and the
        // WireGuard callback removed, so neither delivers to a hidden view.
        App.freeModeRequested = false
        rewardReady = false
        presenter!!.detachView()
        WireGuardVpnService.removeCallback(this)
    }

    override fun onResume() {
        super.onResume()
        // The presenter is attached before refreshStatus, so the refreshed status can reach this
        // view.
        presenter!!.attach(this)
        paused = false
        presenter!!.refreshStatus()
        var decompress = ""
        // If App.configData is empty or cannot be decoded, the app restarts from SplashActivity on
        // a cleared task and the process exits with status 0; nothing after this runs.
        try {
            decompress = String(App.configData, StandardCharsets.UTF_8)
        } catch (e: Exception) {
        }

        if (decompress.isEmpty()) {
            val context = appContext
            App.configTag
            val intent = Intent(context, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context!!.startActivity(intent)
            Runtime.getRuntime().exit(0)
        }

        // With OpenVPN selected, the remaining work waits 1000 ms in DelayedRunnable variant 13.
        // Otherwise, servers load here unless firstConnection is set, a pending rewarded ad is
        // shown, and a server remembered by onStop through hasPendingServer is selected again.
        if (settings!!.isOpenVpnSelected) {
            Handler().postDelayed(DelayedRunnable(this, 13), 1000)
        } else {
            if (firstConnection != true) {
                loadServerInfo()
            }
            if (rewardReady) {
                showRewardedAd()
            }

            try {
                if (App.selectedServer != null) {
                    if (App.hasPendingServer) {
                        presenter!!.selectServer(App.selectedServer)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        Handler().postDelayed(DelayedRunnable(this, 14), 100)
        // Restores the listener that onDestroyView cleared, when appContext is the host
        // implementing the interface.
        if (listener == null) {
            val context = appContext
            if (context is OnFragmentInteractionListener) {
                listener = context
            }
        }
        // The WireGuard callback that onPause removed is added back only while a WireGuard
        // (protocol 2) session is connected.
        if (App.isConnected && settings!!.selectedProtocol == 2) {
            WireGuardVpnService.addCallback(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Binds OpenVPN while visible and sets the Shadowsocks bandwidthTimeout to 500; onStop
        // undoes both in reverse (timeout 0, then unbind).
        bindVpnService()
        val connection = shadowsocksConnection
        if (connection != null) {
            connection.bandwidthTimeout = 500
        }
    }

    override fun onStop() {
        shadowsocksConnection!!.bandwidthTimeout = 0
        super.onStop()
        // Marks the selected server as pending, so onResume selects it again through the
        // presenter.
        if (App.selectedServer != null) {
            App.hasPendingServer = true
        }
        unbindVpnService()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null) {
            try {
                val sharedPrefs = SettingPreferences(activity, Gson()).prefs
                // Stores the first-launch time under key_first_launch_2 only once; later calls
                // find a non-zero value and leave it unchanged.
                var firstLaunchTime = sharedPrefs.getLong("key_first_launch_2", 0)
                if (firstLaunchTime == 0L) {
                    firstLaunchTime = System.currentTimeMillis()
                    sharedPrefs.edit().putLong("key_first_launch_2", firstLaunchTime)
                            .apply()
                }
                if (firstLaunchTime == 0L) {
                    val currentTime = System.currentTimeMillis()
                    sharedPrefs.edit().putLong("key_first_launch_2", currentTime)
                            .apply()
                }
            } catch (e: Exception) {

            }

        }
        // For users whose type is not 1, loadBanner creates a screen-sized AdView before
        // loadBannerAd requests an ad for it; the order matters because loadBannerAd needs both
        // bannerAdView and adSize.
        if (1 != repository!!.userType()) {
            loadBanner()
            if (helpView != null) helpView!!.visibility = View.VISIBLE
            loadBannerAd()
        }
        if (!App.isTv()) {
            val settings = SettingPreferences(activity, Gson())
            // Outside TV, when PemGenerationException.isSignatureValid returns false and
            // App.skipUnofficialCheck is off, UnofficialDialog appears at most once per new day,
            // judged by DateUtils.isNewDay on key_unofficial_time, which is updated when it shows.
            if (!PemGenerationException.isSignatureValid(appContext) && !App.skipUnofficialCheck) {
                val intervalSetting = settings.prefs.getLong("key_unofficial_time", 0)
                if (DateUtils.isNewDay(intervalSetting)) {
                    val dialog = UnofficialDialog(appContext)
                    dialog.show()
                    settings
                            .prefs
                            .edit()
                            .putLong("key_unofficial_time", System.currentTimeMillis())
                            .apply()
                }
            }
        }
        val server = App.selectedServer
        if (server != null) {
            showServerPing(server)
        }
    }

    /**
     * Reconnects to the Shadowsocks service by disconnecting and connecting again with this
     * callback, only while attached.
     */
    override fun onBinderDied() {
        if (activity != null) {
            shadowsocksConnection!!.disconnect(activity!!)
            shadowsocksConnection!!.connect(activity!!, this)
        }
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        shadowsocksService = service
        try {
            // A Shadowsocks state of 2 is handled as connected: setConnected(true), then
            // DelayedRunnable variant 15 after 600 ms.
            if (service.state == 2) {
                setConnected(true)
                Handler().postDelayed(DelayedRunnable(this, 15), 600)
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
            e.printStackTrace()
        }
    }

    override fun closeNavigation() {
        // The cast fails silently when the host is not a NavigationActivity or is null.
        try {
            (activity as NavigationActivity).closeDrawer()
        } catch (e: Exception) {
        }

    }

    override fun stateChanged(
            s: BaseService.State,
            profileName: String?,
            msg: String?
    ) {
        // Emergency mode and diagnostics profiles are recognised by matching the exact labels
        // against both the callback's profile name and the service's current profile name; such
        // states never touch the dashboard UI.
        try {
            val rName = shadowsocksService?.profileName
            val isEmergency = "Emergency mode" == profileName
                    || "Emergency mode" == rName
            val isTest = "Diagnostics Test" == profileName
                    || "Diagnostics Test" == rName
            if (isEmergency || isTest || emergencyStopping) {
                emergencyStopping = s == BaseService.State.Stopping
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (App.stopRequested) {
            if (s == BaseService.State.Connected) {
                Core.stopService()
                return
            }
        }
        // Connecting already counts as connected for the UI, so protocol choice locks as soon as a
        // start begins.
        setConnectedUi(s == BaseService.State.Connected ||
                s == BaseService.State.Connecting)
        // The first Connected state seen while App.isConnected is still false schedules
        // DelayedRunnable variant 2 after 1500 ms, except on TV.
        if (!App.isConnected && s == BaseService.State.Connected && !App.isTv()) {
            Handler(Looper.getMainLooper())
                .postDelayed(DelayedRunnable(this, 2), 1500)
        }
        if (s == BaseService.State.Connected) {
            setConnected(true)

            VpnStatusProvider.setConnected(true)
        }
        if (s == BaseService.State.Stopped) {
            setConnected(false)

            VpnStatusProvider.setConnected(false)
        }
        if (s == BaseService.State.Idle) {

            VpnStatusProvider.setConnected(false)
        }
        val leftTime: Long
        // Time budget for users whose type is not 1. A saved leftTime above one hour (3600000 ms)
        // is kept; otherwise the default is 3600000, or 10800000 (three hours) when
        // isUkraineLocale. Example: leftTime 5400000 is kept, but if key_time_save_time falls on a
        // new day the default replaces it. User type 1 gets -1.
        if (s == BaseService.State.Connecting
                && repository!!.userType() != 1) {
            lastAngleValue = 0

            leftTime = if (settings!!.leftTime > 3600000L) {
                settings!!.leftTime
            } else {
                if (isUkraineLocale()) {
                    10800000L
                } else {
                    3600000L
                }
            }
            val saveTime =
                    settings!!.prefs.getLong("key_time_save_time", 0)
            val inHour = DateUtils.isNewDay(saveTime)

            val timeMs = if (inHour) {
                if (isUkraineLocale()) {
                    10800000L
                } else {
                    3600000L
                }
            } else
                leftTime


            try {
                shadowsocksService!!.setStartTime(timeMs)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }

        } else if (s == BaseService.State.Connecting
                && repository!!.userType() == 1) {
            try {
                shadowsocksService!!.setStartTime(-1)
            } catch (e: RemoteException) {
                e.printStackTrace()
            }

        }
    }

    override fun timeTick(elapsedTimeMs: Long) {
        showElapsedTime(elapsedTimeMs)
        // Every fifth tick (0, 5, 10 and so on) saves the elapsed value under key_left_time and
        // the current time under key_time_save_time. key_time_save_time is read back when the next
        // session works out its time budget.
        if (tickCount % 5L == 0L) {
            settings!!.prefs.edit().putLong("key_left_time", elapsedTimeMs).apply()
            settings!!.prefs.edit().putLong("key_time_save_time", System.currentTimeMillis()).apply()
        }
        tickCount++
    }

    override fun setStatus(status: Status) {
        // Status.PRO shows the pro badge and hides the pro card; any other status does the
        // opposite.
        val isPro = status == Status.PRO
        proCard?.visibility = if (isPro) View.INVISIBLE else View.VISIBLE
        proBadge!!.visibility = if (isPro) View.VISIBLE else View.INVISIBLE
    }

    override fun setLoading(isLoading: Boolean) {
        loadingBar!!.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun setVpnRunning(isRunning: Boolean) {
        // The connecting progress and the ping button are never visible together.
        connectProgress!!.visibility = if (isRunning) View.VISIBLE else View.INVISIBLE
        pingButton!!.visibility = if (!isRunning) View.VISIBLE else View.INVISIBLE
    }

    override fun showConnecting() {
        try {
            if (activity != null) {
                (activity as NavigationActivity).showConnectingState()
            }
        } catch (e: Exception) {
        }
    }

    override fun updateDuration(seconds: Int) {
        if (activity != null) {
            // WireGuard's session seconds may come from a background thread, so TimeTickRunnable is
            // posted to the UI thread; updates are dropped when detached.
            activity!!.runOnUiThread(TimeTickRunnable(this, seconds * 1000L))
        }
    }

    override fun showElapsedTime(time: Long) {
        // A value of 0 is ignored entirely, so the timer text and circle keep their previous
        // state.
        if (time == 0L) return

        // 21595000 ms is 5 h 59 min 55 s, just under the six-hour scale the circle uses; larger
        // values bring up the not-connected toast.
        if (time > 21595000L) {
            showToast(activity, getString(R.string.you_are_not_connected))
        }
        if (App.isConnected) {
            val hours = TimeUnit.MILLISECONDS.toHours(time)
            val minu = TimeUnit.MILLISECONDS.toMinutes(time) % 60
            val sec = TimeUnit.MILLISECONDS.toSeconds(time) % 60
            val osTimeMs = TimeUnit.HOURS.toMillis(6)
            // osTimeMs is 21600000, so the divisor is 60000 and one degree equals one minute.
            // Example: time 3600000 gives (21600000 - 3600000) / 60000 = 300 degrees. The division
            // is on Long values, so the result is truncated.
            val startAngle = (osTimeMs - time) / (osTimeMs / 360)
            val format: String?
            if (sec < 10 && minu < 10) {
                format = "%d: 0%d : 0%d"
            } else if (sec < 10) {
                format = "%d: %d : 0%d"
            } else if (minu < 10) {
                format = "%d: 0%d : %d"
            } else {
                format = "%d: %d : %d"
            }

            if (timerText != null)
                timerText!!.text = String.format(Locale.ENGLISH, format, hours, minu, sec)
            // The angle is pushed only when it changed, is non-zero and the fragment is not
            // paused. It is also saved in App.timerAngle so onCreateView can restore it.
            if (startAngle != lastAngleValue && startAngle != 0L && !paused) {
                if (timerCircle != null) {
                    timerCircle!!.setStartAngle(startAngle.toFloat())
                }
                lastAngleValue = startAngle
                App.timerAngle = lastAngleValue
            }
        } else {
            if (timerCircle != null) {
                timerCircle!!.reset()
            }
        }
    }

    override fun setButtonsEnabled(
            isEnabled: Boolean,
            wireguardEnabled: Boolean,
            s4: Boolean
    ) {
        // The three flags map in order to portOne, portTwo and portThree; on TV the matching
        // free-version views follow the same flags.
        protocolGroup!!.findViewById<View>(R.id.portOne).visibility =
                if (isEnabled) View.VISIBLE else View.GONE
        protocolGroup!!.findViewById<View>(R.id.portTwo).visibility =
                if (wireguardEnabled) View.VISIBLE else View.GONE
        protocolGroup!!.findViewById<View>(R.id.portThree).visibility =
                if (s4) View.VISIBLE else View.GONE
        if (App.isTv()) {
            try {
                view!!.findViewById<View>(R.id.portOneFree).visibility = if (isEnabled) View.VISIBLE else View.GONE
                view!!.findViewById<View>(R.id.portTwoFree).visibility = if (wireguardEnabled) View.VISIBLE else View.GONE
                view!!.findViewById<View>(R.id.portThreeFree).visibility = if (s4) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun showMessage(
            message: String?,
            enterRequired: Boolean,
            needAd: Boolean
    ) {
        var message: String? = message
        if (activity == null) return
        val settings = SettingPreferences(activity,
                Gson())
        // A config is started only when enterRequired is true and needAd is false; every other
        // combination leads to the disconnect branch of the chosen protocol below.
        val encrypted = enterRequired && !needAd
        val advance =
                (settings.adSettings != null && settings.adSettings.conf_e == 1)
        try {
            // The saved protocol is brought in line with what is running: OpenVPN selected while a
            // non-emergency Shadowsocks service reports state 2 saves 1. When OpenVPN is not
            // selected and the level read from VpnStatus.r is neither auth-failed nor
            // not-connected, 0 is saved.
            if (settings.isOpenVpnSelected) {
                val service = shadowsocksService
                if (service != null
                        && service.state == 2
                        && !Objects.equals(shadowsocksService!!.profileName, "Emergency mode")
                ) {
                    settings.saveSelectedProtocol(1)
                }
            }
        } catch (e: RemoteException) {
            e.printStackTrace()
        }

        if (!settings.isOpenVpnSelected) {
            val level = VpnStatus.lastLevel
            if (level !== ConnectionStatus.LEVEL_AUTH_FAILED
                    && level !== ConnectionStatus.LEVEL_NOTCONNECTED
            ) {
                settings.selectedProtocol
                settings.saveSelectedProtocol(0)
            }
        }
        val protocol = settings.selectedProtocol
        if (encrypted && advance && !App.isTestMode) {
            // Markers by protocol: 0 expects "\"config\":", 1 expects "ss:", 2 expects
            // "[Interface]". Example: a WireGuard text without "[Interface]" is decoded. The
            // decode never runs when App.isTestMode is set.
            if (protocol == 0 && message != null && !message.contains("\"config\":")) {
                message = PemHeader.decodeHeader(appContext, message)
            } else if (protocol == 1
                    && message != null && !message.contains("ss:")) {
                message = PemHeader.decodeHeader(appContext, message)
            } else if (protocol == 2
                    && message != null && !message.contains("[Interface]")) {
                message = PemHeader.decodeHeader(appContext, message)
            }
        } else if (encrypted) {
            App.configTag
        }
        // A null or empty config, including a decode that returned nothing, tears down every
        // backend and clears keyActiveServerConfig instead of starting anything.
        if (message == null || message.isEmpty()) {
            disconnectVpn()
            Core.stopService()
            try {
                SharedPrefs.putString(appContext, "keyActiveServerConfig", "")
                timerCircle!!.reset()
            } catch (e: Exception) {
            }

            disconnectAll()
            return
        }
        // The emergency state is read before stopEmergency runs, so a Shadowsocks start that
        // replaces an active emergency waits 500 ms instead of 100 ms.
        val isRebuild = (activity as NavigationActivity)
                .isEmergencyActive()
        if (encrypted) {
            (activity as NavigationActivity)
                    .stopEmergency()
        }
        when (protocol) {
            2 -> if (encrypted) {
                // A running WireGuardVpnService is stopped before StatusUpdateTask variant 1 runs
                // with the new config 100 ms later.
                val ctx = context
                if (ctx != null) {
                    ctx.stopService(Intent(ctx, WireGuardVpnService::class.java))
                }
                Handler(Looper.getMainLooper()).postDelayed(StatusUpdateTask(this, message, 1), 100)
            } else {
                disconnectAll()
            }
            0 -> {
                if (!encrypted) {
                    disconnectVpn()
                } else {
                    // For OpenVPN the config is kept both in pendingConfig and under
                    // keyActiveServerConfig, then startVpnConnection leads to onActivityResult
                    // code 2, which reads pendingConfig.
                    pendingConfig = message
                    try {
                        SharedPrefs.putString(appContext, "keyActiveServerConfig", message)
                    } catch (e: Exception) {
                    }

                    startVpnConnection()
                }
            }
            1 -> if (encrypted) {
                Handler(Looper.getMainLooper()).postDelayed(StatusUpdateTask(this, message, 0),
                        if (isRebuild) 500L else 100L)
            } else {
                Core.stopService()
                try {
                    SharedPrefs.putString(appContext, "keyActiveServerConfig", "")
                    timerCircle!!.reset()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Shows the connected UI first. Without a bound service it binds, posts DelayedRunnable
     * variant 7 after 500 ms and returns. Otherwise prepareVPNService decides: a null intent (or
     * one that throws) goes straight to onActivityResult(2, RESULT_OK), and any other intent is
     * launched for consent.
     */
    fun startVpnConnection() {
        setConnectedUi(true)
        val service = openVpnService
        if (service == null) {
            bindVpnService()
            Handler().postDelayed(DelayedRunnable(this, 7), 500)
            return
        }
        val intent: Intent? = try {
            service.prepareVPNService()
        } catch (ignored: Exception) {
            null
        }
        if (intent == null) {
            onActivityResult(2, Activity.RESULT_OK, null)
        } else {
            try {
                startActivityForResult(intent, 2)
            } catch (e: Exception) {
            }
        }

    }

    fun disconnectVpn() {
        pendingConfig = null
        // Binding is asynchronous, so the disconnect in this same call only reaches the service
        // when it was already bound beforehand.
        if (openVpnService == null) bindVpnService()
        if (openVpnService != null) {
            try {
                openVpnService!!.disconnect()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }

        }
        try {
            SharedPrefs.putString(appContext, "keyActiveServerConfig", "")
            timerCircle!!.reset()
        } catch (e: Exception) {
        }

    }

    /**
     * Clears the pending config and the saved WireGuard session end, then sends an explicit
     * broadcast to DisconnectReceiver. It follows up with DelayedRunnable variant 8 after 500 ms
     * and PingTask variant 2 after 1500 ms. Without a context it stops after the clearing.
     */
    fun disconnectAll() {
        pendingConfig = null
        settings!!.clearWgSessionEndMs()
        val ctx = context ?: return
        ctx.sendBroadcast(Intent(ctx, DisconnectReceiver::class.java))
        Handler(Looper.getMainLooper()).postDelayed(DelayedRunnable(this, 8), 500)
        Handler(Looper.getMainLooper())
                .postDelayed(PingTask(this, ctx, 2), 1500)
    }

    // Extends the current session by one hour for the selected protocol
    fun addOneHour() {
        // The ads time is recorded first, so the cooldown in the ads-timer click restarts even
        // when extending the session fails.
        settings!!.prefs.edit().putLong("key_ads_time", System.currentTimeMillis()).apply()
        val protocol = settings!!.selectedProtocol
        if (protocol == 0) {
            try {
                openVpnService!!.addOneTime()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            return
        }
        if (protocol == 1) {
            try {
                shadowsocksService!!.addOneTime()
            } catch (e: RemoteException) {
                e.printStackTrace()
            }
            return
        }
        if (protocol == 2) {
            try {
                val service = WireGuardVpnService.instance
                // Only a WireGuard session with a positive end time is extended: 3600000 ms is
                // added, the value is saved under key_wg_session_end_ms, and the session timer
                // restarts. A session end of 0 or less is left unchanged.
                if (service != null && service.sessionEndMs > 0L) {
                    service.sessionEndMs += 3600 * 1000L
                    service.preferences.prefs.edit().putLong("key_wg_session_end_ms", service.sessionEndMs).apply()
                    service.restartSessionTimer()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onServiceDisconnected() {

        // Switches the dashboard to disconnected through setConnected(false).
        setConnected(false)
    }

    override fun setConnectionState(hideDialog: Boolean, inRebuild: Boolean) {
        // Nothing happens unless hideDialog is true. inRebuild chooses presenter.connect over
        // quickConnect; the circle is reset and the connected UI shown, and any exception is
        // ignored.
        if (hideDialog) {
            try {
                if (inRebuild) {
                    presenter!!.connect()
                } else {
                    presenter!!.disconnectVpn()
                }
                timerCircle!!.reset()

                setConnectedUi(true)
                statusText!!.text = activity!!.resources.getString(R.string.connected)
            } catch (ignored: Exception) {
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK is handled. settings is created here if absent, because the result can
        // arrive before it was set.
        if (resultCode == Activity.RESULT_OK) {
            if (settings == null) {
                settings = SettingPreferences(activity, Gson())
            }
            // On the very first code-2 consent, the service is rebound and DelayedRunnable
            // variants 3 and 4 run after 500 and 3000 ms; this return means this pass does not
            // start the tunnel.
            if (requestCode == 2 && settings!!.prefs.getBoolean("key_first_connection", true)) {
                firstConnection = true
                settings!!.prefs.edit().putBoolean("key_first_connection", false).apply()
                unbindVpnService()
                bindVpnService()
                Handler().postDelayed(DelayedRunnable(this, 3), 500)
                Handler().postDelayed(DelayedRunnable(this, 4), 3000)
                return
            }
            if (requestCode == 2) {
                try {
                    val config = pendingConfig
                    // No pending config shows a toast, and a service lost in the meantime sends
                    // the flow back through startVpnConnection.
                    if (config == null) {
                        showToast(activity, "Config is empty")
                    } else if (openVpnService == null) {
                        startVpnConnection()
                    } else {
                        openVpnService!!.registerStatusCallback(openVpnStatusCallback)
                        // Callbacks and excluded apps are set before startVPN, so the tunnel
                        // starts with the app filter in place; the profile name comes from the
                        // server name view afterwards.
                        openVpnService!!.setDisallowedApps(settings!!.filteredApps.apps.toTypedArray())
                        val profileName = serverNameView!!.text.toString()
                        openVpnService!!.startVPN(config)
                        openVpnService!!.setProfileName(profileName)
                        lastAngleValue = 0
                        if (activity == null || !shouldShowAds()
                                || settings!!.prefs.getBoolean("key_first_connection", true)) {
                            settings!!.prefs.edit().putBoolean("key_first_connection", false)
                                    .apply()
                        }
                    }
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }

            }
            if (requestCode == 3) {
                try {
                    // Code 3 asks the bound service to start its profile with a null argument.
                    openVpnService?.startProfile(null)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                }

            }
            // Code 145 is the WireGuard consent from startWireGuard, which now runs again with the
            // same pending config and passes VpnService.prepare.
            if (requestCode == 145) startWireGuard(pendingConfig)
        }
    }

    override fun showDialog(activity: Activity?, messageId: Int) {
        throw NullPointerException()
    }

    // Reaches the base implementation, since the override above is not usable
    private fun showBaseDialog(activity: Activity?, messageId: Int) {
        super.showDialog(activity, messageId)
    }

    override fun showIpAddress() {
        // Restarts the flow at SplashActivity and finishes appContext, which must be an Activity
        // here, since the cast throws for any other context.
        if (isAdded) {
            val context = appContext
            startActivity(Intent(context, SplashActivity::class.java))
            (context as Activity?)!!.finish()
        }
    }

    override fun showAdBanner(adsNeeded: Boolean?) {
        // App.adRequestParams is a triple whose first, second and third values go to the presenter
        // around the adsNeeded flag.
        val ads = App.adRequestParams
        presenter!!.submit(ads.first, adsNeeded, ads.second,
                ads.third)
    }

    override fun hideDialog() {
        if (activity != null) {
            (activity as NavigationActivity).setDialogHidden(true)
        }
    }

    override fun showError(message: String?) {
        // Shows ": message" in the IP label; null or empty text clears it. loadActiveServer passes
        // the server IP here.
        ipLabel!!.text = if (message != null && !message.isEmpty()) ": $message" else ""
    }

    override fun showProgress() {
        try {
            super.showDialog(activity, R.string.loading)

        } catch (ignored: Exception) {
        }
    }

    override fun hideProgress() {
        // ReserveHelper is created lazily and reused. Its error dialog (#499) appears once per
        // helper because dialogShown is set only after a successful show. When the activity is
        // finishing, the flag stays false, so a later call can try again.
        if (reserveHelper == null) {
            reserveHelper = ReserveHelper(activity, repository, settings)
        }
        val helper = reserveHelper!!
        val helperRepository = helper.repository
        val helperActivity = helper.activity
        if (!helper.dialogShown) {
            helperRepository.mainDomains().urls.size
            helperRepository.reserveDomains().urls.size
            val dialog = ErrorAppDialog(helperActivity, helper.settings)
            dialog.setErrorTitle(helperActivity.getString(R.string.error_title) + " #499")
            dialog.setErrorDetails(helperActivity.getString(R.string.error_details))
            dialog.setRestartListener(Runnable { helper.restart() })
            try {
                if (!helperActivity.isFinishing) {
                    dialog.show()
                    helper.dialogShown = true
                }
            } catch (e: WindowManager.BadTokenException) {
                // BadTokenException happens when the window is already gone; it is logged and the
                // dialog is skipped.
                Log.e("ReserveHelper", "Error showing dialog (BadTokenException)", e)
            } catch (e: Exception) {
                Log.e("ReserveHelper", "Unexpected error showing dialog", e)
            }
        }
    }

    override fun showEmptyState() {
        try {
            showToast(activity, "Disconnect before use shortcut")
        } catch (e: Exception) {
        }

    }

    /**
     * True only when the system locale, not the app's own configuration, has language "uk" and the
     * attached activity's package is one specific application id. It selects the three-hour
     * default session.
     */
    fun isUkraineLocale(): Boolean {
        return Resources.getSystem()
                .configuration
                .locale
                .language == "uk"
                && activity != null
                && activity!!.packageName == "vpn.ukraine_tap2free"
    }

    override fun showSelectedServer(server: Server) {
        try {
            (activity as NavigationActivity)
                    .onServerSelected(server)
        } catch (e: Exception) {
        }

    }

    override fun setAutoConnect(show: Boolean?) {
        // Shows ErrorProDialog with a free-version callback, a check-again listener that carries
        // the show flag, and a contact-support listener.
        if (activity != null) {
            val dialog =
                    ErrorProDialog(
                            activity, settings,
                            0
                    )
            dialog.setFreeVersionListener(
                    DashboardCallback(this)
            )
            dialog.setCheckAgainListener(CheckAgainListener(
                            this, show, 2)
            )
            dialog.setContactSupportListener(
                    DialogInterface.OnClickListener { _, _ -> TimeUtil.sendSupportEmail(activity) }
            )
            dialog.show()
        }
    }

    override fun updateSpeedMetrics(up: String?, down: String?) {}

    fun startTimer() {
        // Any running timer is cancelled first, so only one CountDownTimer exists. The loading
        // view stays hidden while it runs, and a failure to start cancels again.
        cancelTimer()
        timerLabel = activity!!.getString(R.string.connected)
        if (loadingView != null) loadingView!!.visibility = View.INVISIBLE
        try {
            timerCount = 0
            countDownTimer = ConnectingTimer(this, timerInterval)
            countDownTimer!!.start()
        } catch (ignored: Exception) {
            cancelTimer()
        }

    }

    /**
     * Does anything only when a timer exists: it cancels it, sets the status text to disconnected,
     * clears the reference and shows the loading view again.
     */
    fun cancelTimer() {
        try {
            val timer = countDownTimer
            if (timer != null) {
                timerCount = 0
                timer.cancel()
                statusText!!.setText(R.string.disconnected)
                countDownTimer = null
                if (loadingView != null) loadingView!!.visibility = View.VISIBLE
            }
        } catch (ignored: Exception) {
        }

    }

    fun loadBannerAd() {
        val adUnitId = getString(R.string.banner_340)
        // Requests a banner only off TV, with ad consent and when App.isAdsReady accepts the
        // DelayedRunnable variant 0. It also needs the AdView and size that loadBanner made. An
        // IllegalStateException sends the request to App.initializeAds with variant 1.
        if (!App.isTv() && GoogleMobileAdsConsentManager
                        .canRequestAds2()
                && App.isAdsReady(DelayedRunnable(this, 0))) {
            val adView = bannerAdView
            val size = adSize
            if (adView != null && size != null) {
                try {
                    adView.loadAd(
                            BannerAdRequest.Builder(adUnitId, size).build(),
                            BannerAdLoadCallback(
                                    this, adUnitId
                            )
                    )
                } catch (ignored: IllegalStateException) {
                    App.initializeAds(DelayedRunnable(this, 1))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    fun shouldShowAds(): Boolean {
        val viaPref = Preferences(appContext)
        val prefs = viaPref.prefs
        // Stores the first app launch under key_first_launch only once. The result is
        // DateUtils.isDaysPassed with connectAdsDay minus one; for example, connectAdsDay 3 passes
        // 2 days together with that launch time.
        var firstAppLaunchTime =
                prefs.getLong("key_first_launch", 0)
        if (firstAppLaunchTime == 0L) {
            firstAppLaunchTime = System.currentTimeMillis()
            prefs.edit().putLong("key_first_launch", firstAppLaunchTime).apply()
        }
        val adSettings = SettingPreferences(
                appContext,
                Gson()
        )
        val firstLaunchAdsDays = adSettings.adSettings!!.connectAdsDay - 1
        return DateUtils.isDaysPassed(firstLaunchAdsDays, firstAppLaunchTime)
    }

    fun loadServerInfo() {
        var data: String? = ""
        val args = arguments
        // A non-empty argument_server_ip loads that one server; a missing or empty value loads the
        // whole list.
        if (args != null && args.containsKey("argument_server_ip")) {
            data = args.getString("argument_server_ip")
        }
        if (TextUtils.isEmpty(data)) {
            presenter!!.replaceView(this)
        } else {
            presenter!!.showInterstitial(this, data!!)
        }
        try {
            // The language sent to the presenter is the first configured locale's language,
            // lowercased and trimmed; failures are only logged.
            if (activity != null && activity!!.resources.configuration.locales[0] != null) {
                val languageCode = activity!!.resources.configuration.locales
                        .get(0).language.lowercase(Locale.getDefault()).trim()
                presenter!!.setPendingArgument(languageCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun loadBanner() {
        App.configTag
        // Without ad consent nothing is created, so adSize and bannerAdView keep their previous
        // values.
        if (!GoogleMobileAdsConsentManager.canRequestAds2()) {
            getString(R.string.banner_340)
            return
        }
        if (activity != null) {
            // Banner width is in dp: on TV 95 percent of the screen width, on other devices the
            // full width, or 80 percent in landscape. Example: 1080 px at density 2.625 gives 411
            // dp in portrait.
            val size: AdSize? = if (App.isTv()) {
                if (activity != null) {
                    val display = activity!!.windowManager.defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)
                    val adWidth = (outMetrics.widthPixels * 0.95f / outMetrics.density).toInt()
                    AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(activity!!, adWidth)
                } else {
                    null
                }
            } else if (activity != null) {
                val display = activity!!.windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                val width = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    outMetrics.widthPixels * 0.8f
                else
                    outMetrics.widthPixels.toFloat()
                val adWidth = (width / outMetrics.density).toInt()
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity!!, adWidth)
            } else {
                null
            }
            adSize = size
            if (size == null) return
            val adView = bannerAdView
            if (adView != null) {
                // The previous AdView is emptied and its banner destroyed before a new AdView
                // replaces it, so adContainer holds only one banner.
                adView.removeAllViews()
                adView.destroy()
            }
            adContainer!!.removeAllViews()
            val params = adContainer!!.layoutParams as ConstraintLayout.LayoutParams
            // The container height is set from the computed size before the new AdView is added,
            // so the layout reserves space before any ad loads.
            params.height = adSize!!.getHeightInPixels(appContext)
            adContainer!!.layoutParams = params
            bannerAdView = AdView(activity!!)
            // Blocking descendant focus keeps D-pad focus out of the ad's content.
            bannerAdView!!.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            adContainer!!.addView(bannerAdView)
        }
    }

    fun resetConnection() {
        try {
            // The stored config is cleared before the presenter disconnects, so a later resume
            // does not find the old server config.
            SharedPrefs.putString(appContext, "keyActiveServerConfig", "")
        } catch (e: Exception) {
        }

        presenter!!.stopTimer()
        if (timerCircle != null) {
            timerCircle!!.reset()
        }
    }

    fun loadActiveServer() {
        try {
            // settings is built lazily when the activity is present. The saved connect server
            // becomes App.selectedServer and is shown along with its IP.
            if (settings == null && activity != null) {
                settings = SettingPreferences(activity, Gson())
            }
            val preferences = settings
            if (preferences != null) {
                val server = preferences.connectServer
                if (server != null) {
                    App.selectedServer = server
                    showServerPing(server)
                    showError(server.ip)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun startWireGuard(vl: String?) {
        // The callback is registered first, so states from the service reach this fragment. A
        // non-null VpnService.prepare intent means consent is missing: it launches with code 145,
        // and onActivityResult calls back here with pendingConfig.
        WireGuardVpnService.addCallback(this)

        pendingConfig = vl
        val prepare = VpnService.prepare(appContext)
        if (prepare != null) {
            try {
                startActivityForResult(prepare, 145)
            } catch (ignored: Exception) {
            }

            return
        }
        // The old session end is cleared before a new service start, so the service does not reuse
        // a previous end time.
        settings!!.clearWgSessionEndMs()
        val intent = Intent(requireContext(), WireGuardVpnService::class.java)

        val name = serverNameView!!.text.toString()
        val server = App.selectedServer
        if (server != null) {
            intent.putExtra("WG_NAME", server.name)
        } else {
            intent.putExtra("WG_NAME", name)
        }

        intent.putExtra("WG_CONFIG", vl)
        intent.putExtra("DISALLOWED_APPS", settings!!.filteredApps.apps.toTypedArray())
        // Same budget as the other protocols: a saved leftTime above one hour is kept, otherwise
        // one hour, or three hours for the "uk" case. A new day since key_time_save_time resets to
        // the default, and user type 1 gets -1.
        var timerLeft = if (settings!!.leftTime > 3600000L) {
            settings!!.leftTime
        } else {
            if (isUkraineLocale()) {
                10800000L
            } else {
                3600000L
            }
        }
        val saveTime =
                settings!!.prefs.getLong("key_time_save_time", 0)
        val inHour = DateUtils.isNewDay(saveTime)
        if (inHour) {
            timerLeft = if (isUkraineLocale()) {
                10800000L
            } else {
                3600000L
            }
        }
        if (repository!!.userType() == 1) {
            timerLeft = -1
        }
        // The duration goes out in seconds, for example 3600000 ms becomes 3600; -1 passes through
        // unchanged.
        intent.putExtra("TIMER_DURATION", if (timerLeft != -1L) timerLeft / 1000 else -1L)
        // Starting as a foreground service allows the start while the app may be in the background
        // on Android 8 and later; ContextCompat uses a plain startService on older versions.
        ContextCompat.startForegroundService(requireContext(), intent)
        try {
            SharedPrefs.putString(appContext, "keyActiveServerConfig", vl)
            timerCircle!!.reset()
        } catch (e: Exception) {
        }

    }

    override fun vpnStatusChanged(state: Tunnel.State, name: String?) {
        state.toString()
        if (activity != null) {
            // The state can arrive off the main thread, so PingTask variant 0 runs it on the UI
            // thread; states that arrive while detached are dropped.
            activity!!.runOnUiThread(PingTask(this, state, 0))
        }
    }

    override fun showServerList() {
        super.showDialog(activity, R.string.wait_servers_list)

    }

    override fun showPermissionDenied() {
        super.showDialog(activity, R.string.permission_denied)

    }

    override fun showConfigError() {
        if (activity != null) {
            super.showDialog(activity, R.string.config_error)
        }
        try {
            SharedPrefs.putString(appContext, "keyActiveServerConfig", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun showServerCount(index: Int) {

        protocolGroup?.let { group ->
            group.setOnCheckedChangeListener(CheckedChangeListener())
            // A throwaway listener is installed while check() runs, so the programmatic selection
            // does not trigger ProtocolCheckListener. index must be 0 to 2. If that button is
            // missing or GONE, the first visible button is checked instead, this time with
            // ProtocolCheckListener active. Example: index 2 with portThree GONE checks portOne.
            val checkedIds = intArrayOf(R.id.portOne, R.id.portTwo, R.id.portThree)
            group.check(checkedIds[index])
            group.setOnCheckedChangeListener(ProtocolCheckListener(this))
            val selectedView = group.findViewById<View>(checkedIds[index])
            if (selectedView == null || selectedView.visibility == View.GONE) {
                for (i in 0..2) {
                    if (group.findViewById<View>(checkedIds[i]).visibility != View.GONE) {
                        group.check(checkedIds[i])
                        break
                    }
                }
            }

            group.setOnClickListener(ClickListener(this, 2))
        }
    }

    override fun showConnected() {
        if (App.isTv()) {
            // On TV the IP check runs as a network request on a new thread through ServerTaskRunner. Elsewhere
            // a fixed HTTPS address opens in a browser, but only when some activity can handle the
            // intent.
            val client = OkHttpClient()
            val request = Request.Builder()
                    .url("https://api.myip.com/")
                    .build()
            Thread(ServerTaskRunner(this, client, request)).start()
        } else {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://chkip.info/"))
                if (intent.resolveActivity(appContext!!.packageManager) != null) {
                    startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun showDisconnected() {
        if (activity != null) {
            try {
                // A review flow is requested only off TV, in a NavigationActivity host, and when
                // the ReviewManager was created; completion goes to a DashboardCallback and
                // failure is logged.
                reviewManager = ReviewManagerFactory.create(activity!!)
            } catch (ignored: Exception) {
            }

            if (App.isTv() || activity == null || activity !is NavigationActivity) return
            if (reviewManager == null) return
            try {
                reviewManager!!.requestReviewFlow().addOnCompleteListener(DashboardCallback(this)).addOnFailureListener(OnFailureListener { e ->
                                    Log.e("DashboardFragment", "openReview: " + e.localizedMessage)
                                })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun showServerPing(server: Server?) {
        // The navigation drawer is closed even when server is null. Flags load with the
        // application context, so the Glide request is not tied to this fragment's lifecycle.
        closeNavigation()
        if (server == null) {
            return
        }
        try {
            serverNameView!!.text = server.name
            val context = App.appContext.applicationContext
            val country = server.flagUrl
            Glide.with(context).load(country).into(flagView!!)
            SignalUtils.setSignalIcon(signalView,
                    server.signal, ConfigUtils.getThemeMode(this.appContext))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun trafficUpdated(stats: TrafficStats) {
    }

    override fun showServerListLoading() {
        timerText!!.text = ""
    }

    override fun openMenu() {
        try {
            (activity as NavigationActivity).openSideMenu()
        } catch (e: Exception) {
        }

    }

    fun setConnectedUi(connected: Boolean) {
        try {
            // Protocol choice is locked while connected: on TV the children stop being clickable,
            // and elsewhere they are disabled.
            val group = protocolGroup
            if (group != null && group.childCount > 0) {
                for (i in 0 until protocolGroup!!.childCount) {
                    if (App.isTv()) {
                        protocolGroup!!.getChildAt(i).isClickable = !connected
                    } else {
                        protocolGroup!!.getChildAt(i).isEnabled = !connected
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Connect, free label and the view stored as disconnectButton show only while
        // disconnected; the exit button shows only while connected, and the power icon follows the
        // same state.
        connectButton?.visibility = if (connected) View.GONE else View.VISIBLE
        disconnectButton?.visibility = if (connected) View.INVISIBLE else View.VISIBLE
        freeLabel?.visibility = if (connected) View.INVISIBLE else View.VISIBLE
        exitButton?.visibility = if (connected) View.VISIBLE else View.INVISIBLE
        powerIcon?.setImageResource(if (connected) R.drawable.ic_power_on else R.drawable.ic_power_off)
        // The secondary header is only shown or hidden when the user type is not 1. User type 0
        // toggles the timer text and, off TV, the ads-timer control; every other type toggles the
        // status icon instead.
        if (1 != repository!!.userType()) {
            secondaryView?.visibility = if (connected) View.VISIBLE else View.GONE
        }
        if (repository!!.userType() == 0) {
            timerText?.visibility = if (connected) View.VISIBLE else View.INVISIBLE
            if (!App.isTv()) {
                adsTimerText?.visibility = if (!connected) View.INVISIBLE else View.VISIBLE
            }
        } else {
            statusIcon?.visibility = if (!connected) View.INVISIBLE else View.VISIBLE
        }
        try {
            // When the status text shows the connected string, the circle restarts at 360 degrees,
            // or at 0 for user type 1. A disconnected state then forces 360, and user type 1
            // forces 0; if anything throws, the angle follows the connected flag alone.
            if (timerCircle != null && statusText!!.text.toString().contains(
                            activity!!.resources.getString(R.string.connected))) {
                timerCircle!!.reset()
                timerCircle!!.setStartAngle(if (1 != repository!!.userType()) 360.0f else 0.0f)
            }
            val circle = timerCircle
            if (circle != null && !connected) {
                circle.setStartAngle(360.0f)
            } else if (circle != null && 1 == repository!!.userType()) {
                timerCircle!!.setStartAngle(0.0f)
            }
        } catch (e: Exception) {
            timerCircle?.setStartAngle(if (!connected) 360.0f else 0.0f)
        }
        // On TV, focus moves to the exit button when connected unless the ads-timer control has
        // focus, and to the connect button when disconnected.
        if (connected) {
            if (App.isTv() && activity != null) {
                val timerView = adsTimerText
                if (timerView != null && exitButton != null && !timerView.isFocused) {
                    exitButton?.requestFocus()
                }
            }
        } else if (App.isTv()) {
            connectButton?.requestFocus()
        }
        val navigation = activity as NavigationActivity?
        if (navigation != null && !connected && !navigation.isEmergencyActive()) {
            emergencyHandler.removeCallbacksAndMessages(null)
            val mode = navigation.emergencyMode
            if (mode != null && mode.activeTask != null) {
                emergencyHandler.postDelayed(DelayedRunnable(this, 11), 500)
            }
        }
    }

    fun setConnected(connected: Boolean) {
        try {
            val group = protocolGroup
            if (group != null && group.childCount > 0) {
                for (i in 0 until protocolGroup!!.childCount) {
                    if (App.isTv()) {
                        protocolGroup!!.getChildAt(i).isClickable = !connected
                    } else {
                        protocolGroup!!.getChildAt(i).isEnabled = !connected
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // On connect: the presenter is told, the UI and status text update, the active server is
        // loaded and the start timer is cancelled. A stored status message adds the
        // connected-with-IP toast and closes the drawer, and any exception ends the block quietly.
        if (connected) {
            try {
                presenter!!.refreshStatus()
                setConnectedUi(true)
                statusText!!.text = activity!!.resources.getString(R.string.disconnected)
                loadActiveServer()
                val message = lastMessage
                if (message != null && !message.isEmpty()) {
                    showToast(activity, String.format(getString(R.string.connect_with_ip), lastMessage))
                    try {
                        (activity as NavigationActivity).closeDrawer()
                    } catch (e: Exception) {
                    }
                }
                cancelTimer()
            } catch (e: Exception) {
            }
        } else {
            setConnectedUi(false)
            // Disconnect cleanup runs only when App.isConnected is still true, so repeated
            // disconnected states do not clear the config again.
            if (App.isConnected) {
                resetConnection()
                presenter!!.loadServers()
            }
        }
    }

    fun loadAds() {
        if (1 != repository!!.userType()) {
            // Only users whose type is not 1 get ads. A rewarded ad loads only when none is
            // cached, the banner is rebuilt and requested, and both interstitials get fresh
            // callbacks.
            if (App.rewardedAd == null) {
                App.loadRewardedAd(appContext)
            }
            loadBanner()
            val view = helpView
            if (view != null) {
                view.visibility = View.VISIBLE
            }
            loadBannerAd()
            try {
                // The context comes from App.appContext first, then from the fragment's context or
                // activity turned into its application context; without any context the
                // interstitial is skipped.
                var ctx: Context? = App.appContext
                if (ctx == null) {
                    ctx = context ?: activity
                    if (ctx != null) {
                        ctx = ctx.applicationContext ?: ctx
                    }
                }
                if (ctx != null) {
                    App.loadInterstitialAd(ctx)
                    val callback = InterstitialAdCallback(this)
                    App.interstitialCallback = callback
                    AdsLogger.attachInterstitialCallback(App.interstitialAd,
                            "INTERSTITIAL", callback)
                }
            } catch (ignored: Exception) {
            }

            try {
                var ctx: Context? = App.appContext
                if (ctx == null) {
                    ctx = context ?: activity
                    if (ctx != null) {
                        ctx = ctx.applicationContext ?: ctx
                    }
                }
                if (ctx != null) {
                    App.loadSecondInterstitialAd(ctx)
                    val callback = SecondInterstitialAdCallback()
                    App.secondInterstitialCallback = callback
                    AdsLogger.attachInterstitialCallback(App.secondInterstitialAd,
                            "INTERSTITIAL_2", callback)
                }
            } catch (ignored: Exception) {
            }
        }
    }

    fun showRewardedAd() {
        try {
            // Three outcomes. With rewardReady, rewardLoaded, a connection and a cached ad, the ad
            // shows and App.lastRewardedShowTime is recorded. Connected with a rewarded ad, or on
            // TV with an interstitial, shows a confirmation dialog. Anything else shows a
            // wait-for-loading toast.
            rewardListener =
                    DashboardCallback(this)

            val ad = App.rewardedAd
            if (ad != null) {
                AdsLogger.attachRewardedCallback(ad,
                        "REWARDED", RewardedAdCallback(this))
            }

            if (rewardReady && rewardLoaded && App.isConnected && App.rewardedAd != null) {
                if (activity != null && !activity!!.isFinishing) {
                    getString(R.string.open_ad)
                    App.rewardedAd!!.show(activity!!, rewardListener)
                    App.lastRewardedShowTime = System.currentTimeMillis()
                }
            } else if (App.isConnected && (App.rewardedAd != null || App.isTv() && App.interstitialAd != null)) {
                if (activity != null && !activity!!.isFinishing) {
                    val builder = AlertDialog.Builder(activity!!)
                    builder.setTitle(R.string.check_connection)
                    builder.setMessage(R.string.connection_change_dialog)
                    builder.setPositiveButton(R.string.continue_text, RewardConfirmListener(this))
                    builder.setNegativeButton(R.string.cancell, DialogDismissListener(0))
                    builder.create().show()
                }
            } else {
                getString(R.string.open_ad)
                showToast(activity, getString(R.string.wait_ad_loading))
            }
        } catch (ignored: Exception) {
        }

    }

    override fun showStatus(message: String?) {
        // The stored message fills the connected-with-IP toast in setConnected and in the OpenVPN
        // connected branch.
        lastMessage = message
    }

    /**
     * Host contract enforced in onAttach: the dashboard asks the host to open its menu, and the
     * connection-lost callback belongs to the same contract.
     */
    interface OnFragmentInteractionListener {
        fun openMenu()
        fun onConnectionLost()
    }

    companion object {
        // Reacts to OpenVPN connection level changes
        @JvmStatic
        fun onVpnLevelStatic(
                fragment: DashboardFragment,
                level: String
        ) {
            // Every branch reads the fragment's shared mainHandler, so a level change can cancel
            // work that an earlier level scheduled.
            val mainHandler = fragment.mainHandler
            when (level) {
                "LEVEL_NOTCONNECTED" -> {
                    mainHandler.removeCallbacksAndMessages(null)
                    // Not-connected is acted on only after 700 ms through DelayedRunnable variant
                    // 12; a CONNECTED or START level inside that window cancels it.
                    mainHandler.postDelayed(DelayedRunnable(fragment, 12), 700)
                }
                "LEVEL_CONNECTED" -> {
                    mainHandler.removeCallbacksAndMessages(null)
                    Throwable("CONNECTED")
                    if (!App.isConnected && !App.isTv()) {
                        Handler(Looper.getMainLooper())
                                .postDelayed(DelayedRunnable(fragment, 2), 1500)
                    }
                    // Connected goes through setConnected(true) and also marks VpnStatusProvider
                    // connected; the later UI steps are wrapped so a detached fragment only logs.
                    fragment.setConnected(true)

                    VpnStatusProvider.setConnected(true)

                    try {
                        fragment.statusText!!.text = fragment.activity!!
                                .resources
                                .getString(R.string.disconnected)

                        fragment.setConnectedUi(true)
                        fragment.loadActiveServer()
                        val message = fragment.lastMessage
                        // Without a status message the branch ends here, so neither the toast nor
                        // the drawer close happens.
                        if (message == null || message.isEmpty()) {
                            return
                        }
                        if (fragment.pendingStart) {
                            fragment.pendingStart = false
                            // On API 25 the toast goes through ToastCompat, and only while the
                            // activity is alive and the fragment added; a BadTokenException from a
                            // window that is already gone is swallowed.
                            if (Build.VERSION.SDK_INT != 25) {
                                fragment.showToast(fragment.activity,
                                        String.format(
                                                fragment.getString(R.string.connect_with_ip),
                                                fragment.lastMessage))
                            } else if (BaseFragment.isActivityAlive(fragment.activity)
                                    && fragment.isAdded) {
                                try {
                                    ToastCompat.makeText(fragment.appContext,
                                            String.format(
                                                    fragment.getString(R.string.connect_with_ip),
                                                    fragment.lastMessage), Toast.LENGTH_SHORT
                                    ).show()
                                } catch (ignored: WindowManager.BadTokenException) {
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                    try {
                        (fragment.activity as NavigationActivity).closeDrawer()
                    } catch (ignored: Exception) {
                    }
                }
                "LEVEL_RECONNECTING" -> {
                    // Reconnecting tells the presenter and shows the reconnect dialog through
                    // showBaseDialog, because showDialog in this class always throws.
                    fragment.presenter!!.selectNextServer()
                    if (fragment.activity != null) {
                        fragment.showBaseDialog(fragment.activity, R.string.reconnect_msg)
                    }
                }
                "LEVEL_START" -> {
                    mainHandler.removeCallbacksAndMessages(null)
                    // START sets pendingStart for the next CONNECTED and shows the connected UI at
                    // once. Users whose type is not 1 get the same one-or-three-hour budget as
                    // Shadowsocks, reset on a new day; user type 1 gets -1.
                    fragment.pendingStart = true
                    fragment.setConnectedUi(true)
                    if (fragment.repository!!.userType() != 1) {
                        fragment.lastAngleValue = 0
                        val leftTime = if (fragment.settings!!.leftTime > 3600000L) {
                            fragment.settings!!.leftTime
                        } else {
                            if (fragment.isUkraineLocale()) {
                                10800000L
                            } else {
                                3600000L
                            }
                        }
                        val saveTime =
                                fragment.settings!!.prefs.getLong("key_time_save_time", 0)
                        val inHour = DateUtils.isNewDay(saveTime)
                        val timeMs =
                                if (inHour) {
                                    if (fragment.isUkraineLocale()) {
                                        10800000L
                                    } else {
                                        3600000L
                                    }
                                } else
                                    leftTime
                        try {
                            fragment.openVpnService!!.setStartTime(timeMs)
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                        }

                    } else if (fragment.repository!!.userType() == 1) {
                        try {
                            fragment.openVpnService!!.setStartTime(-1)
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                        }

                    }
                }
                "LEVEL_FAILED" -> {
                    // Outside test mode, a failure is reported together with the failed server's
                    // IP and the network country ISO from TelephonyManager. The connection is then
                    // reset, a failure dialog shown and the server list reopened.
                    if (!App.isTestMode) {
                        try {
                            if (fragment.activity != null) {
                                fragment.presenter!!.bindActivity(fragment.activity!!)
                                val telephonyManager =
                                        fragment.activity!!.getSystemService(
                                                Context.TELEPHONY_SERVICE
                                        ) as TelephonyManager
                                val networkCountryIso = telephonyManager
                                        .networkCountryIso
                                val selectedServer =
                                        fragment.settings!!
                                                .connectServer
                                fragment.presenter!!.send(selectedServer.ip, networkCountryIso)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    fragment.resetConnection()
                    fragment.presenter!!.loadServers()
                    if (fragment.activity != null) {
                        fragment.showBaseDialog(fragment.activity, R.string.failed_connect_try_no_wifi)
                    }
                    fragment.presenter!!.updateFavorites()
                }
                else -> {
                }
            }
        }
    }

}
