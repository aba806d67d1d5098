package com.valtavo.lib.feature.naviagation;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * Watches the flexible update's download; once it is downloaded the activity offers the restart.
 */
public final class InstallStateListener implements InstallStateUpdatedListener {
    public final NavigationActivity activity;

    public InstallStateListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateSnackbar();
        }
    }
}
