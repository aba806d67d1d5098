package app.navigation;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Success listener for the in-app update status query on the navigation activity.
 */
public final class UpdateSuccessListener2 implements g.d.b.d.a.j.c {
    public final NavigationActivity activity;

    public UpdateSuccessListener2(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        g.d.b.d.a.a.a updateInfo = (g.d.b.d.a.a.a) obj;
        // Only install status 11 triggers the prompt; every other status reported to this listener
        // is ignored.
        if (updateInfo.b == 11) {
            this.activity.onUpdateDownloaded();
        }
    }
}
