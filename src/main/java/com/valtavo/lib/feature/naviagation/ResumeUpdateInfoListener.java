package com.valtavo.lib.feature.naviagation;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Success listener for the in-app update status query on the navigation activity.
 */
public final class ResumeUpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final NavigationActivity activity;

    public ResumeUpdateInfoListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo updateInfo) {
        // Only a downloaded update triggers the prompt; every other status reported to this
        // listener is ignored.
        if (updateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            this.activity.showUpdateSnackbar();
        }
    }
}
