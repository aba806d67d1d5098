/*
 * Stand-in for Google Mobile Ads' RewardedAd: a load gives a blank ad on the main looper. Showing it
 * shows nothing and runs, on the main looper, the callbacks a watched ad runs: shown, reward earned,
 * dismissed. An ad shows once; a second show fails.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public final class RewardedAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        boolean again = shown;
        shown = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback c = callback;
            if (again) {
                if (c != null) {
                    c.onAdFailedToShowFullScreenContent(new AdError());
                }
                return;
            }
            if (c != null) {
                c.onAdShowedFullScreenContent();
            }
            if (listener != null) {
                listener.onUserEarnedReward(new RewardItem() {
                });
            }
            if (c != null) {
                c.onAdDismissedFullScreenContent();
            }
        });
    }
}
