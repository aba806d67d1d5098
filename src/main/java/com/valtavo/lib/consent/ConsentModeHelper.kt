/*
 * Turns IAB TCF consent values stored in the app's default shared preferences into five Boolean
 * consent flags. It then writes those flags to SettingPreferences and to Firebase Analytics
 * consent mode. applyStoredConsent prefers a decoded TC string and falls back to the
 * purpose-consent bit string, then passes the result to saveConsentChoices. Both steps need the
 * shared settingPreferences and appContext fields to be assigned first.
 */
package com.valtavo.lib.consent

import android.content.Context
import android.os.Build
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType
import com.iabtcf.decoder.TCString
import com.valtavo.lib.SettingPreferences

object ConsentModeHelper {
    /**
     * Optional sink for the consent flags; while null, saveConsentChoices does nothing at all, not
     * even the Firebase update.
     */
    var settingPreferences: SettingPreferences? = null
    /**
     * Needed by applyStoredConsent to reach shared preferences and by saveConsentChoices to reach
     * Firebase; while unset, both skip that work.
     */
    var appContext: Context? = null

    fun applyStoredConsent() {
        // Without a context, the stored consent is not applied and nothing is saved.
        val ctx = appContext ?: return
        val prefs = ctx.getSharedPreferences(ctx.packageName + "_preferences", Context.MODE_PRIVATE)
        val prefsToRead = if (TcfConsentParser.containsTcfData(prefs)) prefs
            else ctx.getSharedPreferences(ctx.packageName + "_preferences", Context.MODE_PRIVATE).takeIf { TcfConsentParser.containsTcfData(it) } ?: prefs
        // GDPR is treated as applying unless the stored value says otherwise
        val gdprRequired = if (prefsToRead.contains("IABTCF_gdprApplies")) {
            // The flag may be stored as Int, Long, Boolean or String; 1, true, "1" or "true" mean
            // GDPR applies, and any other stored type also counts as applying.
            when (val v = prefsToRead.all["IABTCF_gdprApplies"]) {
                is Int -> v == 1
                is Long -> v == 1L
                is Boolean -> v
                is String -> v == "1" || v.equals("true", ignoreCase = true)
                else -> true
            }
        } else true
        // Outside GDPR, every flag is granted without reading any TCF string.
        val tcfState = if (!gdprRequired) {
            TcfConsentState(true, true, true, true, true)
        } else {
            val tcString = prefsToRead.getString("IABTCF_TCString", null)?.trim().orEmpty()
            val fromTcString = if (tcString.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // A TC string that fails to decode yields null, so the purpose-consent string
                    // below is used instead.
                    TcfConsentParser.parseConsentState(TCString.decode(tcString))
                } catch (_: Exception) { null }
            } else null
            fromTcString ?: run {
                val purposeConsents = prefsToRead.getString("IABTCF_PurposeConsents", null)?.trim().orEmpty()
                if (purposeConsents.isNotEmpty()) {
                    // Example: consents for purposes 1, 3, 7 and 8 but not 4 grant analytics
                    // storage, ad storage and ad user data, and deny ad personalization.
                    TcfConsentParser.hasPurposeConsent(1, purposeConsents).let { storageOrAccess ->
                        TcfConsentState(
                            analyticsStorage = storageOrAccess && (TcfConsentParser.hasPurposeConsent(8, purposeConsents) || TcfConsentParser.hasPurposeConsent(9, purposeConsents) || TcfConsentParser.hasPurposeConsent(10, purposeConsents)),
                            adStorage = storageOrAccess,
                            adUserData = TcfConsentParser.hasPurposeConsent(1, purposeConsents) && TcfConsentParser.hasPurposeConsent(7, purposeConsents),
                            adPersonalization = TcfConsentParser.hasPurposeConsent(1, purposeConsents) && TcfConsentParser.hasPurposeConsent(3, purposeConsents) && TcfConsentParser.hasPurposeConsent(4, purposeConsents),
                            firebaseAnalyticsEnabled = storageOrAccess && (TcfConsentParser.hasPurposeConsent(8, purposeConsents) || TcfConsentParser.hasPurposeConsent(9, purposeConsents) || TcfConsentParser.hasPurposeConsent(10, purposeConsents)),
                        )
                    }
                } else {
                    // With neither a usable TC string nor purpose consents, every flag is denied.
                    TcfConsentState(false, false, false, false, false)
                }
            }
        }
        saveConsentChoices(
            firebaseAnalyticsEnabled = tcfState.firebaseAnalyticsEnabled,
            analyticsStorage = tcfState.analyticsStorage,
            adStorage = tcfState.adStorage,
            adUserData = tcfState.adUserData,
            adPersonalization = tcfState.adPersonalization,
        )
    }

    fun saveConsentChoices(
        firebaseAnalyticsEnabled: Boolean,
        analyticsStorage: Boolean,
        adStorage: Boolean,
        adUserData: Boolean,
        adPersonalization: Boolean) {
        settingPreferences?.run {
            setFirebaseAnalyticsEnabled(firebaseAnalyticsEnabled)
            setConsentAnalyticsStorage(analyticsStorage)
            setConsentAdStorage(adStorage)
            setConsentAdUserData(adUserData)
            setConsentAdPersonalization(adPersonalization)

            // Consent is marked configured only when at least one flag is granted; an all-denied
            // call leaves the stored configured flag as it was.
            if (analyticsStorage || adStorage || adUserData || adPersonalization) {
                setConsentConfigured(true)
            }

            appContext?.let { context ->
                runCatching {
                    // runCatching drops any failure from getting or updating Firebase, after the
                    // preferences above have already been written.
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                    firebaseAnalytics.setAnalyticsCollectionEnabled(firebaseAnalyticsEnabled)
                    // Each Boolean maps to GRANTED or DENIED for the matching consent-mode type.
                    firebaseAnalytics.setConsent(
                        mapOf(
                            ConsentType.ANALYTICS_STORAGE to if (analyticsStorage) ConsentStatus.GRANTED else ConsentStatus.DENIED,
                            ConsentType.AD_STORAGE to if (adStorage) ConsentStatus.GRANTED else ConsentStatus.DENIED,
                            ConsentType.AD_USER_DATA to if (adUserData) ConsentStatus.GRANTED else ConsentStatus.DENIED,
                            ConsentType.AD_PERSONALIZATION to if (adPersonalization) ConsentStatus.GRANTED else ConsentStatus.DENIED,
                        )
                    )
                }
            }
        }
    }

}
