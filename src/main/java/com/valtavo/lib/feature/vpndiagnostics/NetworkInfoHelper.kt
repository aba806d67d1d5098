/*
 * Reports how the device is currently connected and, where it can, the name of the network or
 * carrier behind that connection. detectNetworkInfo reads the capabilities of the active network
 * and picks Wi-Fi, cellular or Ethernet, in that order. For Wi-Fi it takes the name from the SSID
 * getter, and for cellular it takes the name from TelephonyManager. cellularNetworkTypeName turns
 * the radio technology into a generation label. A missing service or missing capabilities give
 * "Unknown" and a null name.
 */
package com.valtavo.lib.feature.vpndiagnostics

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log

/**
 * Helper for detecting network type and carrier/ISP name on Android.
 */
internal class NetworkInfoHelper(private val context: Context) {

    data class NetworkConnectionInfo(
        val networkType: String,
        val ispName: String?
    )

    fun detectNetworkInfo(): NetworkConnectionInfo {
        /**
         * Without a ConnectivityManager there is nothing to inspect, so the result is "Unknown"
         * with no name.
         */
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return NetworkConnectionInfo("Unknown", null)

        val activeNetwork = connectivityManager.activeNetwork
        /**
         * caps can be null, for example when there is no active network. The == true checks below
         * then all fail and the else branch gives "Unknown".
         */
        val caps = connectivityManager.getNetworkCapabilities(activeNetwork)

        var ispName: String? = null
        val detectedNetworkType: String

        /**
         * Wi-Fi is tested before cellular, so a network that reports both transports is labelled
         * Wi-Fi.
         */
        when {
            caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> {
                detectedNetworkType = "Wi-Fi"
                ispName = wifiNetworkName
            }
            caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> {
                detectedNetworkType = cellularNetworkTypeName(
                    context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                )

                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                if (telephonyManager != null) {
                    try {
                        // From Android P on, the SIM carrier-id name is preferred. When it is
                        // null, the operator name of the registered network is used instead.
                        val carrierName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            val idName = telephonyManager.simCarrierIdName
                            if (idName != null) idName.toString() else telephonyManager.networkOperatorName
                        } else {
                            telephonyManager.networkOperatorName
                        }
                        ispName = carrierName
                    } catch (e: Exception) {
                        Log.e(TAG, "Error getting carrier name", e)
                    }
                }
            }
            // Ethernet has no source for a name, so ispName stays null.
            caps?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> {
                detectedNetworkType = "Ethernet"
            }
            else -> {
                detectedNetworkType = "Unknown"
            }
        }

        return NetworkConnectionInfo(detectedNetworkType, ispName)
    }

    /**
     * The SSID is read only below Android Q. From Q on, this getter returns null.
     */
    private val wifiNetworkName: String?
        get() = try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val wifiManager = context.applicationContext
                    .getSystemService(Context.WIFI_SERVICE) as? WifiManager
                val wifiInfo = wifiManager?.connectionInfo
                // The platform wraps an SSID in quotes, so "\"MyNet\"" becomes MyNet. The
                // unknown-SSID placeholder is then mapped to null.
                val ssid = wifiInfo?.ssid?.replace("\"", "")
                when {
                    ssid == null -> null
                    ssid == WifiManager.UNKNOWN_SSID -> null
                    else -> ssid
                }
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error getting Wi-Fi SSID", e)
            null
        }

    @SuppressLint("MissingPermission")
    private fun cellularNetworkTypeName(telephonyManager: TelephonyManager?): String {
        @Suppress("DEPRECATION")
        val type =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android R and later read the data network type, and older versions use the
                // deprecated networkType. A null manager gives NETWORK_TYPE_UNKNOWN.
                telephonyManager?.dataNetworkType ?: TelephonyManager.NETWORK_TYPE_UNKNOWN
            } else {
                telephonyManager?.networkType ?: TelephonyManager.NETWORK_TYPE_UNKNOWN
            }

        // Example: HSPAP gives "3G" and LTE gives "4G". Any unlisted type, including UNKNOWN from
        // a null manager, gives "Mobile".
        return when (type) {
            // 5G is only reported from the data network type
            TelephonyManager.NETWORK_TYPE_NR ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) "5G" else "Mobile"
            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
            TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_GPRS,
            TelephonyManager.NETWORK_TYPE_CDMA -> "2G"
            else -> "Mobile"
        }
    }

    companion object {
        private const val TAG = "NetworkInfoHelper"
    }
}
