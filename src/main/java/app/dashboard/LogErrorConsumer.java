/*
 * Singleton consumer that logs a received Throwable's toString at debug level under the
 * DashboardPresenterImpl tag.
 */
package app.dashboard;

import android.util.Log;

public final class LogErrorConsumer implements k.a.y.b {

    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    @Override
    public final void accept(Object obj) {
        Log.d("DashboardPresenterImpl", ((Throwable) obj).toString());
    }
}
