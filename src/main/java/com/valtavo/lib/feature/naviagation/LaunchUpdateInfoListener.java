package com.valtavo.lib.feature.naviagation;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Handles a successful update-info result. The first branch asks for a flexible update and the
 * second for an immediate one. Both need an update to be available.
 */
public final class LaunchUpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final NavigationActivity activity;

    public LaunchUpdateInfoListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        NavigationActivity activity = this.activity;
        if (appUpdateInfo != null) {
            try {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    Integer stalenessDays = appUpdateInfo.clientVersionStalenessDays();
                    // The first branch runs once the count reaches
                    // NavigationActivity.MAX_RETRY_COUNT, and it returns so the second branch
                    // cannot run as well.
                    if (stalenessDays != null
                            && stalenessDays.intValue() >= NavigationActivity.MAX_RETRY_COUNT.intValue()
                            && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
                        activity.requestAppUpdate(appUpdateInfo, AppUpdateType.FLEXIBLE);
                        return;
                    }
                }
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.updatePriority() >= 4
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                    activity.requestAppUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
                }
            } catch (NullPointerException unused) {
            }
        }
    }
}
