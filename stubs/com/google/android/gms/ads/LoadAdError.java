/* Stand-in for Google Mobile Ads' LoadAdError. The stand-in's loads do not fail, so none is made. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
