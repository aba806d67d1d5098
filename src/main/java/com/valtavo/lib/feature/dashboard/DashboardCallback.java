package com.valtavo.lib.feature.dashboard;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.valtavo.lib.dialog.ErrorProDialog;
import com.valtavo.lib.view.CircleTimerView;

/**
 * Keeps a reference to the fragment that owns the circle timer view. It is also the fragment's
 * answer to the PRO error dialog's free-version button, to an earned reward ("+1 hour") and to the
 * review info request.
 */
public final class DashboardCallback implements CircleTimerView.OnePlusAnimator, ErrorProDialog.FreeVersionListener,
        OnUserEarnedRewardListener, OnCompleteListener<ReviewInfo> {
    public final DashboardFragment fragment;

    public DashboardCallback(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    /** The free servers instead of the PRO one the dialog refused. */
    @Override
    public void onFreeVersion() {
        fragment.onClick(fragment.getRebindShadowsocks());
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        fragment.addOneHour();
    }

    /** When the review info request succeeds, launches the review flow. */
    @Override
    public void onComplete(@NonNull Task<ReviewInfo> task) {
        ReviewManager reviewManager = fragment.getReviewManager();
        Activity activity = fragment.getActivity();
        if (task.isSuccessful() && reviewManager != null && activity != null) {
            fragment.setReviewInfo(task.getResult());
            reviewManager.launchReviewFlow(activity, task.getResult())
                    .addOnFailureListener(e -> Log.e("DashboardFragment", "launchReviewFlow: " + e.getLocalizedMessage()));
        }
    }
}
