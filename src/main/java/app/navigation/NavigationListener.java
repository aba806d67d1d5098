package app.navigation;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

import app.ui.dialog.CodeActivationDialog;

/**
 * Holds the activity for the dialog's activation callback. It defines no methods of its own.
 */
public final class NavigationListener implements CodeActivationDialog.ActivationCallback {
    public final NavigationActivity activity;

    public NavigationListener(NavigationActivity activity) {
        this.activity = activity;
    }

}
