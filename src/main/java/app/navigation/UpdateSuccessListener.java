package app.navigation;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Handles a successful update-info result. The first branch passes 0 to requestAppUpdate and the
 * second passes 1. Both need the field a to equal 2.
 */
public final class UpdateSuccessListener implements g.d.b.d.a.j.c {
    public final NavigationActivity activity;

    public UpdateSuccessListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        NavigationActivity activity = this.activity;
        g.d.b.d.a.a.a appUpdateInfo = (g.d.b.d.a.a.a) obj;
        if (appUpdateInfo != null) {
            try {
                if (appUpdateInfo.a == 2) {
                    Integer stalenessDays = appUpdateInfo.c;
                    // The first branch runs once the count reaches
                    // NavigationActivity.MAX_RETRY_COUNT, and it returns so the second branch
                    // cannot run as well.
                    if (stalenessDays != null
                            && stalenessDays.intValue() >= NavigationActivity.MAX_RETRY_COUNT.intValue()
                            && appUpdateInfo.a(g.d.b.d.a.a.u.a(0)) != null) {
                        activity.requestAppUpdate(appUpdateInfo, 0);
                        return;
                    }
                }
                if (appUpdateInfo.a == 2 && appUpdateInfo.d >= 4
                        && appUpdateInfo.a(g.d.b.d.a.a.u.a(1)) != null) {
                    activity.requestAppUpdate(appUpdateInfo, 1);
                }
            } catch (NullPointerException unused) {
            }
        }
    }
}
