package app.navigation;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

import app.ui.dialog.CodeActivationDialog;

/**
 * Holds the activity for the activation dialog's dismiss callback. It defines no methods of its
 * own.
 */
public final class SettingsListener implements CodeActivationDialog.DismissCallback {
    public final NavigationActivity activity;

    public SettingsListener(NavigationActivity activity) {
        this.activity = activity;
    }

}
