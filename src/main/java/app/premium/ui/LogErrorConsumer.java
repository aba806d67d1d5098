/*
 * Consumer that writes each received Throwable's toString, its class name plus message, to the
 * debug log under the RemoveAdPresenterImpl tag.
 */
package app.premium.ui;

import android.util.Log;

public final class LogErrorConsumer implements k.a.y.b {

    public static final LogErrorConsumer INSTANCE = new LogErrorConsumer();

    @Override
    public final void accept(Object obj) {
        String message = ((Throwable) obj).toString();
        Log.d("RemoveAdPresenterImpl", message);
    }
}
