/*
 * Logs errors from the server ping subscriptions at debug level under the DashboardPresenterImpl
 * tag, through one shared instance.
 */
package app.dashboard;

import android.util.Log;

public final class DashboardErrorLogger2 implements k.a.y.b {
    public static final DashboardErrorLogger2 instance = new DashboardErrorLogger2();

    @Override
    public final void accept(Object obj) {
        Log.d("DashboardPresenterImpl", ((Throwable) obj).toString());
    }
}
