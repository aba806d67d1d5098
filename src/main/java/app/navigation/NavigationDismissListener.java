/*
 * When the dialog it listens to is dismissed, restarts the flow from the splash screen by
 * launching SplashActivity from the navigation activity and then finishing that activity.
 */
package app.navigation;

import android.content.DialogInterface;
import android.content.Intent;

import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.feature.splash.SplashActivity;

public final class NavigationDismissListener implements DialogInterface.OnDismissListener {
    public final NavigationActivity activity;

    public NavigationDismissListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        NavigationActivity activity = this.activity;
        activity.startActivity(new Intent(activity, SplashActivity.class));
        // Finishing removes the navigation activity from the back stack, so back does not return
        // to it.
        activity.finish();
    }
}
