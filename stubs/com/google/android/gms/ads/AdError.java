/* Stand-in for Google Mobile Ads' AdError: the error a full-screen ad reports when it cannot be shown. */
package com.google.android.gms.ads;

public class AdError {
}
