package com.valtavo.lib.feature.vpndiagnostics

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.valtavo.lib.R
import com.valtavo.lib.SettingPreferences
import com.valtavo.lib.feature.base.BaseFragment
import com.valtavo.lib.util.Protocol

/**
 * Diagnostics screen: checks each protocol, the backend's reachability and the speed.
 */
class VpnDiagnosticsFragment : BaseFragment(), VpnDiagnosticsView {

    /** A service whose reachability is checked; status becomes "Reachable" or "Unreachable". */
    data class ServiceResult(
        val name: String,
        val url: String,
        var status: String = "Pending"
    )

    lateinit var presenter: VpnDiagnosticsPresenter
    lateinit var settings: SettingPreferences

    private lateinit var tvStatus: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var tvServices: TextView
    private lateinit var speedometer: SpeedometerView
    private val protocolViews = HashMap<Protocol, TextView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_vpn_diagnostics, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvStatus = view.findViewById(R.id.tvStatus)
        progressBar = view.findViewById(R.id.progressBar)
        tvServices = view.findViewById(R.id.tvServices)
        speedometer = view.findViewById(R.id.speedometer)
        protocolViews[Protocol.OPENVPN] = view.findViewById(R.id.tvOpenVpn)
        protocolViews[Protocol.SS] = view.findViewById(R.id.tvShadowsocks)
        protocolViews[Protocol.WG] = view.findViewById(R.id.tvWireGuard)
        view.findViewById<Button>(R.id.btnRun).setOnClickListener { presenter.refresh() }
        view.findViewById<Button>(R.id.btnSpeedTest).setOnClickListener { presenter.startSpeedTest() }
        presenter.attach(this)
        presenter.setDarkTheme(
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        )
        presenter.start()
    }

    override fun onDestroyView() {
        presenter.disconnect()
        presenter.detach()
        super.onDestroyView()
    }

    override fun showState(state: VpnState) {
        tvStatus.text = state.name
    }

    override fun showProgress(progress: Int, phase: DiagnosticsProgressPhase) {
        progressBar.progress = progress
    }

    override fun showProtocolResult(
        protocol: Protocol,
        status: VpnProtocolChecker.ProtocolCheckStatus,
        message: String,
        stars: Float
    ) {
        protocolViews[protocol]?.text = "$protocol: ${status.name} ($stars) $message"
    }

    override fun showResults(passed: Int, total: Int, failed: Int) {
        tvServices.text = "Services: $passed/$total reachable, $failed failed"
    }

    override fun showSpeed(mbps: Double) {
        speedometer.speed = mbps
    }

    override fun showMessage(message: String) {
        tvStatus.text = message
    }

    override fun setSpeedometerDarkTheme(isDark: Boolean) {
        speedometer.speedTestDarkTheme = isDark
    }
}
