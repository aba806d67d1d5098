/* Stand-in for the Next-Gen Mobile Ads SDK's ResponseInfo: a blank ad came from no ad network. */
package com.google.android.libraries.ads.mobile.sdk.common;

public final class ResponseInfo {
}
