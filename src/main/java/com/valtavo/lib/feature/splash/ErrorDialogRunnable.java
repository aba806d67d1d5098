/*
 * Runnable that shows the splash error dialog for a given error code unless the activity is
 * finishing. The title is the error_2 string plus the code. The details add the activity's ad
 * retry count and the sizes of both reserve URL lists. The restart action opens a new
 * SplashActivity and finishes this one.
 */
package com.valtavo.lib.feature.splash;

import android.content.Intent;
import android.view.WindowManager;

import com.valtavo.lib.data.repo.RepositoryImpl;
import com.valtavo.lib.dialog.ErrorAppDialog;

import vpn.uae.R;

public final class ErrorDialogRunnable implements Runnable {

    public ErrorDialogRunnable(final SplashActivity activity, final int errorCode) {
        this.activity = activity;
        this.errorCode = errorCode;
    }

    public final SplashActivity activity;
    public final int errorCode;

    @Override
    public final void run() {
        SplashActivity activity = this.activity;
        int errorCode = this.errorCode;
        if (!activity.isFinishing()) {
            // Both list sizes come from the repository, which must be a RepositoryImpl for these
            // casts to succeed.
            int firstUrl = ((RepositoryImpl) activity.dataService).loadReserveUrls().getUrls().size();
            int secondUrl = ((RepositoryImpl) activity.dataService).loadAltReserveUrls().getUrls().size();
            ErrorAppDialog errorDialog = new ErrorAppDialog(activity, activity.preferences);
            errorDialog.errorTitle = activity.getString(R.string.error_2) + " #" + errorCode;
            // For example, retry count 2 with 3 reserve URLs and 1 alternate URL appends the line
            // reserveCount:2/3r+1l.
            errorDialog.errorDetails = activity.getString(R.string.error_text_settings) +
                    "\nreserveCount:" + activity.adRetryCount +
                    "/" + firstUrl + "r+" +
                    secondUrl + "l";
            errorDialog.errorCallback = EmptyDialogCallback.instance;
            // Restart runs the start again from a new splash screen.
            errorDialog.restartListener = () -> {
                activity.startActivity(new Intent(activity, SplashActivity.class));
                activity.finish();
            };
            // isFinishing is checked again just before show. A BadTokenException from a window
            // that is already gone is printed, not rethrown.
            try {
                if (!activity.isFinishing()) {
                    errorDialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
    }
}
