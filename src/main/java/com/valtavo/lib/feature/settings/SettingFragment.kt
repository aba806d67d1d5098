package com.valtavo.lib.feature.settings

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.gson.Gson
import com.valtavo.lib.App
import com.valtavo.lib.R
import com.valtavo.lib.NearbyAPIHelper
import com.valtavo.lib.Preferences
import com.valtavo.lib.SettingPreferences
import com.valtavo.lib.consent.GoogleMobileAdsConsentManager
import com.valtavo.lib.data.pojo.Server
import com.valtavo.lib.feature.base.BaseFragment
import com.valtavo.lib.feature.naviagation.NavigationActivity
import com.valtavo.lib.feature.serverlist.ServerListFragment
import javax.inject.Inject

class SettingFragment : BaseFragment(), SettingView, View.OnClickListener {

    @Inject
    lateinit var presenter: SettingPresenter

    @Inject
    lateinit var appContext: Context
    lateinit var topLayout: LinearLayout
    var bottomLayout: LinearLayout? = null
    lateinit var autoThemeRadio: RadioButton
    lateinit var themeGroup: RadioGroup
    lateinit var alwaysOnCheck: CheckBox
    var adContainerB: View? = null
    var nearbyHelper: NearbyAPIHelper? = null
    lateinit var batteryRadio: RadioButton
    var vpnRadio: RadioButton? = null
    var ignoreBatteryRadio: RadioButton? = null
    lateinit var modeLabel: TextView
    lateinit var lightRadio: RadioButton
    lateinit var darkRadio: RadioButton
    lateinit var systemRadio: RadioButton
    lateinit var serverNameText: TextView
    lateinit var globalRadio: RadioButton
    lateinit var localRadio: RadioButton
    lateinit var stealthCheck: CheckBox
    lateinit var autoStartCheck: CheckBox
    lateinit var bypassCheck: CheckBox
    lateinit var lockCheck: CheckBox
    var batterySaverCheck: CheckBox? = null
    lateinit var notifyCheck: CheckBox
    var adContainerA: View? = null
    var adaptiveSwitch: SwitchCompat? = null
    var secondarySwitch: SwitchCompat? = null
    var fallbackSwitch: SwitchCompat? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131624037, container, false)

        serverNameText = view.findViewById(2131427881)
        modeLabel = view.findViewById(2131427867)
        autoStartCheck = view.findViewById(2131427866)
        globalRadio = view.findViewById(2131427878)
        localRadio = view.findViewById(2131427875)
        stealthCheck = view.findViewById(2131427869)
        notifyCheck = view.findViewById(2131427882)
        lockCheck = view.findViewById(2131427871)
        bypassCheck = view.findViewById(2131427870)
        if (!App.isTvMode())
            batterySaverCheck = view.findViewById(2131427880)
        if (!App.isTvMode())
            ignoreBatteryRadio = view.findViewById(2131427864)
        vpnRadio = view.findViewById(2131427876)
        themeGroup = view.findViewById(2131428492)
        autoThemeRadio = view.findViewById(R.id.auto)
        lightRadio = view.findViewById(2131427883)
        darkRadio = view.findViewById(2131427877)
        systemRadio = view.findViewById(2131427884)
        if (!App.isTvMode()) if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            adaptiveSwitch = view.findViewById(2131428216)
            secondarySwitch = view.findViewById(2131428403)
            fallbackSwitch = view.findViewById(2131428623)
        }

        topLayout = view.findViewById(2131427868)
        adContainerA = view.findViewById(2131427863)

        adContainerB = view.findViewById(2131427879)

        if (adContainerB != null) {
            if (GoogleMobileAdsConsentManager.isConsentRequired) {
                adContainerB!!.visibility = View.VISIBLE
                adContainerB!!.setOnClickListener(SettingClickListener(this, 4))
            } else {
                adContainerB!!.visibility = View.GONE
            }
        }

        alwaysOnCheck = view.findViewById(2131427872)
        batteryRadio = view.findViewById(2131427873)
        bottomLayout = view.findViewById(2131427874)
        topLayout.setOnClickListener(SettingClickListener(this, 5))
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detach()
    }

    override fun onResume() {
        super.onResume()
        bindAlwaysOnVpn()
        if (App.isTvMode()) return
        ignoreBatteryRadio?.let { radio ->
            val ctx = requireContext()
            val pm = ctx.getSystemService(Context.POWER_SERVICE) as PowerManager
            radio.isChecked = pm.isIgnoringBatteryOptimizations(ctx.packageName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attach(this)

        bypassCheck.setOnCheckedChangeListener(CodeActivationClickListener(this, 0))
        autoStartCheck.setOnCheckedChangeListener(CodeActivationClickListener(this, 1))
        globalRadio.setOnCheckedChangeListener(CodeActivationClickListener(this, 2))
        localRadio.setOnClickListener(SettingClickListener(this, 1))
        stealthCheck.setOnCheckedChangeListener(CodeActivationClickListener(this, 3))
        notifyCheck.setOnCheckedChangeListener(CodeActivationClickListener(this, 4))
        lockCheck.setOnCheckedChangeListener(CodeActivationClickListener(this, 5))
        batterySaverCheck?.setOnCheckedChangeListener(CodeActivationClickListener(this, 6))
        ignoreBatteryRadio?.setOnClickListener(SettingClickListener(this, 2))
        vpnRadio?.setOnClickListener(SettingClickListener(this, 3))
        darkRadio.setOnCheckedChangeListener(CodeActivationClickListener(this, 7))
        darkRadio.setOnClickListener(SettingClickListener(this, 6))
        systemRadio.setOnCheckedChangeListener(CodeActivationClickListener(this, 9))
        systemRadio.setOnClickListener(SettingClickListener(this, 7))
        lightRadio.setOnCheckedChangeListener(CodeActivationClickListener(this, 10))
        lightRadio.setOnClickListener(SettingClickListener(this, 8))

        val preferences = Preferences(appContext)
        if (!App.isTvMode() && preferences.getNearbyToken().isNotEmpty()) {
            if (nearbyHelper == null) {
                nearbyHelper =
                    NearbyAPIHelper(this.requireActivity(), preferences.getNearbyName(), null)
            }
            nearbyHelper!!.ownerListener = object : NearbyAPIHelper.Listener {}
            bottomLayout!!.visibility = View.VISIBLE
            batteryRadio.setOnCheckedChangeListener(CodeActivationClickListener(this, 11))
        } else {
            bottomLayout?.visibility = View.GONE
        }

        autoThemeRadio.visibility = if (Build.VERSION.SDK_INT >= 29) View.VISIBLE else View.GONE
        val settingPreferences = SettingPreferences(this.activity, Gson())
        val theme = settingPreferences.prefs.getInt("key_theme", 0)
        when (theme) {
            0 -> if (autoThemeRadio.visibility == View.VISIBLE) themeGroup.check(R.id.auto) else themeGroup.check(
                R.id.light
            )

            1 -> themeGroup.check(R.id.light)
            2 -> themeGroup.check(R.id.dark)
        }

        themeGroup.setOnCheckedChangeListener(ThemeChangeListener(this, settingPreferences))
        adContainerA?.setOnClickListener(SettingClickListener(this, 0))
    }

    override fun showProtocol(mode: Int) {
        when (mode) {
            0 -> {
                darkRadio.isChecked = true
                adaptiveSwitch?.isChecked = true
            }

            1 -> {
                lightRadio.isChecked = true
                secondarySwitch?.isChecked = true
            }

            2 -> {
                systemRadio.isChecked = true
                fallbackSwitch?.isChecked = true
            }
        }
    }

    override fun showServer(server: Server) {
        serverNameText.text = server.name
    }

    override fun showPingServer(checked: Boolean) {
        globalRadio.isChecked = checked
        if (checked) disableStartVpn(false)
    }

    override fun showFindMinClientsServer(checked: Boolean) {
        localRadio.isChecked = checked
        if (checked) disableStartVpn(false)
    }

    override fun disableStartVpn(isLocalProxy: Boolean) {
        val colorPrimary =
            this.resources.getColor(if (isLocalProxy) 2131099719 else 2131099720)
        val colorAccent = this.resources.getColor(if (isLocalProxy) 2131099773 else 2131099720)

        modeLabel.setTextColor(colorPrimary)
        serverNameText.setTextColor(colorAccent)
        if (isLocalProxy) {
            localRadio.isChecked = false
            globalRadio.isChecked = false
        }
    }

    override fun showDisconnectNotify(checked: Boolean) {
        stealthCheck.isChecked = checked
    }

    override fun showSortByPing(checked: Boolean) {
        notifyCheck.isChecked = checked
    }

    override fun showGroupByCountry(checked: Boolean) {
        lockCheck.isChecked = checked
    }

    override fun showOptionEnabled(checked: Boolean) {
        this.activity?.let {
            (it as NavigationActivity).setAdaptiveMode(checked)
        }
        batterySaverCheck?.isChecked = checked
    }

    override fun showEng(checked: Boolean) {
        bypassCheck.isChecked = checked
    }

    override fun showStartVpn(checked: Boolean) {
        autoStartCheck.isChecked = checked
    }

    override fun onClick(v: View) {
        if (v.id == 2131427868) {
            presenter.openDetails()
        }
    }

    override fun navigateToDetails() {
        this.activity?.let {
            val navigationActivity = it as NavigationActivity
            val fragment = ServerListFragment()
            fragment.selectMode = true
            navigationActivity.replaceFragment(fragment)
            navigationActivity.toolbarTitle.setText(2132017966)
            navigationActivity.selectMenuItem(navigationActivity.serverListItem)
            App.currentScreen = "SERVER_LIST"
        }
    }

    override fun showServerAvailability(isDarkMode: Boolean, isLightMode: Boolean, isSystemDefaultMode: Boolean) {
        darkRadio.visibility = if (isDarkMode) View.VISIBLE else View.GONE
        lightRadio.visibility = if (isLightMode) View.VISIBLE else View.GONE
        systemRadio.visibility = if (isSystemDefaultMode) View.VISIBLE else View.GONE
        try {
            this.view!!.findViewById<View>(2131428212).visibility =
                if (isDarkMode) View.VISIBLE else View.GONE
            this.view!!.findViewById<View>(2131428404).visibility =
                if (isLightMode) View.VISIBLE else View.GONE
            this.view!!.findViewById<View>(2131428624).visibility =
                if (isSystemDefaultMode) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun onSettingsChanged() {}

    private fun bindAlwaysOnVpn() {
        try {
            val secureString =
                Settings.Secure.getString(requireActivity().contentResolver, "always_on_vpn_app")
            val isAlwaysOn = appContext.packageName == secureString
            alwaysOnCheck.setOnCheckedChangeListener(AlwaysOnListener())
            alwaysOnCheck.isChecked = isAlwaysOn
        } catch (e: Exception) {
            e.printStackTrace()
        }

        alwaysOnCheck.setOnCheckedChangeListener(CodeActivationClickListener(this, 8))
    }
}
