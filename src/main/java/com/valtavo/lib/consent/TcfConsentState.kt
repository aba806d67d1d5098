/*
 * Holds the five consent flags derived from TCF data, later saved.
 */
package com.valtavo.lib.consent

data class TcfConsentState(
    val analyticsStorage: Boolean,
    val adStorage: Boolean,
    val adUserData: Boolean,
    val adPersonalization: Boolean,
    val firebaseAnalyticsEnabled: Boolean,
)
