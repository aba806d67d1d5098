/*
 * Shared consumer that writes the a() value of each received s.r1 object to the debug log, under
 * the DashboardPresenterImpl tag.
 */
package app.dashboard;

import android.util.Log;

import app.util.PrefsHelper;
import io.reactivex.functions.Consumer;

public final class ConnectionErrorLogger implements Consumer {
    /**
     * It holds no state, so one instance serves every subscription.
     */
    public static final ConnectionErrorLogger INSTANCE = new ConnectionErrorLogger();

    @Override
    public final void accept(Object obj) {
        s.r1 response = (s.r1) obj;
        Log.d("DashboardPresenterImpl", PrefsHelper.newStringBuilder("sendConnectionError: ").append(response.a()).toString());
    }
}
