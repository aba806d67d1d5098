/*
 * Hosts a WebRTC leak test. onViewCreated binds the views, enables JavaScript and exposes JsBridge
 * to the page as AndroidBridge, and it enables the check button only while App.isConnected.
 * StartTestCallback later loads html, whose messages reach JsBridge and are handed to
 * MessageRunnable on the main-thread handler. Three delayed StatusRunnables give staged updates,
 * and showMessage, finishTest and onDestroyView cancel them. State such as lastIp and ipList sits
 * in public fields so the helper callbacks and runnables can reach it.
 */
package com.valtavo.lib.feature.vpndiagnostics

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.valtavo.lib.App
import com.valtavo.lib.R
import com.valtavo.lib.feature.base.BaseFragment
import com.valtavo.lib.feature.naviagation.NavigationActivity

import java.util.Collections
import java.util.regex.Pattern

class WebRtcCheckFragment : BaseFragment() {
    companion object {
    }

    lateinit var btnCheck: Button
    lateinit var progressBar: ProgressBar
    lateinit var webView: WebView
    lateinit var layoutFirst: LinearLayout
    lateinit var layoutSecond: LinearLayout
    lateinit var iconView: ImageView
    lateinit var textView1: TextView
    lateinit var textView2: TextView
    lateinit var textView3: TextView
    lateinit var textView4: TextView
    lateinit var textView5: TextView
    lateinit var textView6: TextView

    /**
     * JavascriptInterface calls arrive on a WebView background thread, so every view update and
     * delayed status runnable goes through this main-looper handler.
     */
    val handler = Handler(Looper.getMainLooper())
    val ipChecker = IpCheckerHelper()

    var lastIp: String? = null
    var testStarted = false
    var isReady = false

    /**
     * Synchronized because it may be used from more than one thread.
     */
    val ipList = Collections.synchronizedList<String>(ArrayList())
    val statusRunnableA = StatusRunnable(this, 0)
    val statusRunnableB = StatusRunnable(this, 1)
    val statusRunnableC = StatusRunnable(this, 2)

    // Matches IPv4 addresses
    val ipPattern: Pattern = Pattern.compile("(?:(?:25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(?:25[0-5]|2[0-4]\\d|[01]?\\d\\d?)")

    /**
     * The page's send() calls post, which only forwards the text to the main thread as a
     * MessageRunnable, so no view is touched from the bridge thread.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun post(msg: String) { handler.post(MessageRunnable(this@WebRtcCheckFragment, msg, 1)) }
    }

    // Page that gathers WebRTC ICE candidates and reports them through AndroidBridge
    val html = """<!DOCTYPE html><html><head><meta charset="UTF-8"></head><body><script>
(function(){
  function send(msg){ try { AndroidBridge.post(msg); } catch(e) {} }
  try {
    var cfg = { iceServers: [
      { urls: 'stun:stun.l.google.com:19302' },
      { urls: 'stun:stun1.l.google.com:19302' }
    ]};
    var pc = new RTCPeerConnection(cfg);
    pc.createDataChannel('probe');
    pc.onicecandidate = function(e) {
      if (e.candidate && e.candidate.candidate) send('c:' + e.candidate.candidate);
    };
    pc.onicegatheringstatechange = function() {
      if (pc.iceGatheringState === 'complete') send('e:complete');
    };
    pc.createOffer().then(function(d){ return pc.setLocalDescription(d); })
      .catch(function(err){ send('err:' + err); });
  } catch (err) { send('err:' + err); }
})();
</script></body></html>"""

    /**
     * Holds the gathered addresses split into public and local lists, plus whether a leak was
     * found and which addresses leaked.
     */
    data class Analysis(
        val publicIps: List<String>,
        val localIps: List<String>,
        val leak: Boolean,
        val leakedIps: List<String>
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_webrtc_check, container, false)

    /**
     * Cancels pending status runnables so none fires against released views. It then stops the
     * WebView, blanks it and detaches it from its parent before destroy().
     */
    override fun onDestroyView() {
        handler.removeCallbacks(statusRunnableA)
        handler.removeCallbacks(statusRunnableB)
        handler.removeCallbacks(statusRunnableC)
        /**
         * When view is null the lookup yields null and the WebView teardown is skipped.
         */
        val wv = view?.findViewById<WebView>(R.id.webView)
        wv?.let {
            it.stopLoading()
            it.loadUrl("about:blank")
            val parent = it.parent
            if (parent is ViewGroup) {
                parent.removeView(it)
            }
            it.destroy()
        }
        super.onDestroyView()
    }

    /**
     * Navigation is disabled while paused and enabled again in onResume.
     */
    override fun onPause() {
        super.onPause()
        (activity as? NavigationActivity)?.setNavigationEnabled(false)
    }

    override fun onResume() {
        super.onResume()
        // When the test is ready but the VPN is down, shows a message and returns early, so
        // navigation stays disabled.
        if (!App.isConnected && isReady) {
            showMessage(getString(R.string.please_connect_to_a_vpn_to_continue))
            return
        }
        // Before the test is ready, the button follows the current connection state.
        if (!isReady) {
            updateCheckButton()
        }
        (activity as? NavigationActivity)?.setNavigationEnabled(true)
    }

    fun showMessage(text: String) {
        // Pending staged updates are cancelled first so that a later status cannot overwrite the
        // message.
        handler.removeCallbacks(statusRunnableA)
        handler.removeCallbacks(statusRunnableB)
        handler.removeCallbacks(statusRunnableC)
        handler.post(MessageRunnable(this, text, 0))
    }

    fun finishTest(result: String?) {
        // Ignored until ready. While testStarted stays true, later calls return early, so only one
        // final StatusRunnable is posted.
        if (!isReady) return
        if (testStarted) return
        testStarted = true
        handler.removeCallbacks(statusRunnableA)
        handler.removeCallbacks(statusRunnableB)
        handler.removeCallbacks(statusRunnableC)
        handler.post(StatusRunnable(this, result))
    }

    fun updateCheckButton() {
        if (!isAdded) return
        // Once ready, the button is left as it is. Otherwise it is enabled only while
        // App.isConnected and dimmed to half alpha when disabled.
        if (!isReady) {
            btnCheck.let {
                it.isEnabled = App.isConnected
                it.alpha = if (it.isEnabled) 1.0f else 0.5f
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnCheck = view.findViewById(R.id.btnCheck)
        progressBar = view.findViewById(R.id.progressBar)
        webView = view.findViewById(R.id.webView)
        layoutFirst = view.findViewById(R.id.layoutFirst)
        layoutSecond = view.findViewById(R.id.layoutSecond)
        iconView = view.findViewById(R.id.iconView)
        textView1 = view.findViewById(R.id.textView1)
        textView2 = view.findViewById(R.id.textView2)
        textView3 = view.findViewById(R.id.textView3)
        textView4 = view.findViewById(R.id.textView4)
        textView5 = view.findViewById(R.id.textView5)
        textView6 = view.findViewById(R.id.textView6)
        // The page's script needs JavaScript to run. The bridge name must match the AndroidBridge
        // the page calls, and the page's try/catch swallows errors when the bridge is missing.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(JsBridge(), "AndroidBridge")
        updateCheckButton()
        btnCheck.setOnClickListener(FragmentClickListener(this, 3))
    }

}
