/* Stand-in for the Next-Gen Mobile Ads SDK's LoadAdError. The stand-in's loads do not fail, so none is made. */
package com.google.android.libraries.ads.mobile.sdk.common;

public class LoadAdError {
}
