package com.valtavo.lib.consent

import android.content.SharedPreferences
import com.iabtcf.decoder.TCString

/**
 * Reads the IAB TCF v2 consent that a consent platform stores in the default preferences
 * (IABTCF_TCString, IABTCF_PurposeConsents) and maps the purposes onto the Firebase consent types.
 */
object TcfConsentParser {

    /** True when the preferences hold a TC string or a purpose consent string. */
    fun containsTcfData(prefs: SharedPreferences): Boolean {
        return !prefs.getString("IABTCF_TCString", null).isNullOrBlank() ||
            !prefs.getString("IABTCF_PurposeConsents", null).isNullOrBlank()
    }

    /** Purpose n (1-based) is consented when the n-th character of the bit string is '1'. */
    fun hasPurposeConsent(purpose: Int, purposeConsents: String): Boolean {
        return purpose >= 1 && purposeConsents.length >= purpose && purposeConsents[purpose - 1] == '1'
    }

    /**
     * Purpose 1 (store or access information) gates storage; analytics also needs purpose 8, 9 or
     * 10, ad user data purpose 7, ad personalization purposes 3 and 4.
     */
    fun parseConsentState(tcString: TCString): TcfConsentState {
        val purposes = tcString.purposesConsent
        val storageOrAccess = purposes.contains(1)
        val analytics = storageOrAccess && purposes.containsAny(8, 9, 10)
        return TcfConsentState(
            analyticsStorage = analytics,
            adStorage = storageOrAccess,
            adUserData = storageOrAccess && purposes.contains(7),
            adPersonalization = storageOrAccess && purposes.contains(3) && purposes.contains(4),
            firebaseAnalyticsEnabled = analytics,
        )
    }
}
