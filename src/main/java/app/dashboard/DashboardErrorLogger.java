/*
 * Shared error callback that casts its argument to Throwable and debug-logs it under the
 * DashboardPresenterImpl tag.
 */
package app.dashboard;

import android.util.Log;

public final class DashboardErrorLogger implements k.a.y.b {
    public static final DashboardErrorLogger INSTANCE = new DashboardErrorLogger();

    @Override // k.a.y.b
    public final void accept(Object obj) {
        Log.d("DashboardPresenterImpl", ((Throwable) obj).toString());
    }
}
