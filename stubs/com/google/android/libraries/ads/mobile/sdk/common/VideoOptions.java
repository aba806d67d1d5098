/* Stand-in for the Next-Gen Mobile Ads SDK's VideoOptions: a blank ad has no video, so the options change nothing. */
package com.google.android.libraries.ads.mobile.sdk.common;

public final class VideoOptions {
    VideoOptions() {
    }

    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
