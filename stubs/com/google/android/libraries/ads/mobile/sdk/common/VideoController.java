/* Stand-in for the Next-Gen Mobile Ads SDK's VideoController: a blank ad has no video, so no callback ever runs. */
package com.google.android.libraries.ads.mobile.sdk.common;

public final class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public interface VideoLifecycleCallbacks {
    }
}
