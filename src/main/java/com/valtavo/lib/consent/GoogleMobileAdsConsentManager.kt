package com.valtavo.lib.consent

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentRequestParameters
import com.valtavo.lib.App
import com.valtavo.lib.feature.settings.DispatchRunnable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/** Delegate to request consent information. */
object GoogleMobileAdsConsentManager {
    /** Interface definition for a callback to be invoked when consent gathering is complete. */
    fun interface OnConsentGatheringFinishedListener {
        fun onConsentGatheringFinished()
    }

    // Consent matters only for the ad-supported build; ad-free users are never asked.
    val isConsentRequired: Boolean
        get() = !App.isAdFree()

    private val mainHandler = Handler(Looper.getMainLooper())
    lateinit var appContext: Context

    /**
     * Helper method to determine if the app can request ads.
     */
    fun canRequestAds2(): Boolean {
        if (App.isAdFree()) {
            return false
        }

        if (!isConsentRequired) {
            return true
        }

        // Returns false before appContext is set, instead of throwing on the lateinit access.
        if (!::appContext.isInitialized) {
            return false
        }

        return try {
            com.google.android.ump.UserMessagingPlatform.getConsentInformation(appContext).canRequestAds()
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Both the form callback and the timeout may call this; the compare-and-set lets only the
     * first one apply consent and notify the listener.
     */
    fun finishConsentGathering(
        ab: AtomicBoolean,
        listener: OnConsentGatheringFinishedListener,
        timeoutRunnable: Ref.ObjectRef<Runnable>,
        @Suppress("UNUSED_PARAMETER") fromTimeout: Boolean,
    ) {
        if (!ab.compareAndSet(false, true)) {
            return
        }
        // The timeout runnable must be set before either path can finish; otherwise this throws,
        // and ab is already true, so the listener is never called.
        val runnable = timeoutRunnable.element
            ?: throw UninitializedPropertyAccessException("lateinit property timeoutRunnable has not been initialized")
        mainHandler.removeCallbacks(runnable)
        ConsentModeHelper.applyStoredConsent()
        listener.onConsentGatheringFinished()
    }

    /**
     * Requests a consent information update, then shows the consent form if one is
     * available, falling back to the privacy options form otherwise.
     */
    fun showConsentFormAgain(activity: Activity, fallbackCallback: DispatchRunnable, successCallback: DispatchRunnable) {
        // Ad-free users skip the UMP flow and are treated as successful.
        if (!isConsentRequired) {
            successCallback.run()
            return
        }

        // Requires appContext to be initialized, otherwise the lateinit access throws.
        val consentInformation = com.google.android.ump.UserMessagingPlatform.getConsentInformation(appContext)
        val params = ConsentRequestParameters()

        val onConsentFormDismissed = { CodeActivationClickListener(activity, consentInformation, successCallback, fallbackCallback) }
        val loadAndShowPrivacyOptions: () -> Unit = {
            showPrivacyOptionsForm(activity, onConsentFormDismissed.invoke())
        }

        com.google.android.ump.UserMessagingPlatform.getConsentInformation(appContext).requestConsentInfoUpdate(
            activity,
            params,
            {
                // The consent information state was updated.
                // Try to load the form
                if (!consentInformation.isConsentFormAvailable()) {
                    // With no consent form available, the privacy options form is shown instead.
                    loadAndShowPrivacyOptions.invoke()
                } else { // You are now ready to show the consent form.
                    com.google.android.ump.UserMessagingPlatform.loadConsentForm(activity, { form -> form.show(activity) { fallbackCallback.run() } }) {
                        // A failure to load the consent form also falls back to the privacy
                        // options form.
                        loadAndShowPrivacyOptions.invoke()
                    }
                }
            },
            {
                // A failed info update is reported through successCallback, not fallbackCallback.
                successCallback.run()
            },
        )
    }

    /** Shows the UMP privacy options form; the listener runs when it is closed or cannot be shown. */
    fun showPrivacyOptionsForm(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        com.google.android.ump.UserMessagingPlatform.showPrivacyOptionsForm(activity, listener)
    }
}
