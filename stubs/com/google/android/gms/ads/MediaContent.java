/* Stand-in for Google Mobile Ads' MediaContent: the media of a blank native ad, with no size and no video. */
package com.google.android.gms.ads;

public final class MediaContent {
    private final VideoController videoController = new VideoController();

    public float getAspectRatio() {
        return 0f;
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
