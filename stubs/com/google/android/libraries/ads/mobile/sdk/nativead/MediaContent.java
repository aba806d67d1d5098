/* Stand-in for the Next-Gen Mobile Ads SDK's MediaContent: the media of a blank native ad, with no size and no video. */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.VideoController;

public final class MediaContent {
    private final VideoController videoController = new VideoController();

    public float getAspectRatio() {
        return 0f;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
