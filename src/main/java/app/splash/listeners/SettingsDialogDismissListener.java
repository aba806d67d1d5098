/*
 * Dialog dismiss listener that, each time the dialog closes, reports the SETTING load step to the
 * splash activity with a null error.
 */
package app.splash.listeners;

import android.content.DialogInterface;

import com.valtavo.lib.feature.splash.SplashActivity;

public final class SettingsDialogDismissListener implements DialogInterface.OnDismissListener {

    public final SplashActivity activity;

    public SettingsDialogDismissListener(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.updateStepStatus(SplashActivity.LoadStep.SETTING, null);
    }
}
