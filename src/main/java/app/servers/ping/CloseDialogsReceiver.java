/*
 * Holds a context and an IntentFilter for ACTION_CLOSE_SYSTEM_DIALOGS; the constructor sets only
 * these, leaving callback and receiver null.
 */
package app.servers.ping;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class CloseDialogsReceiver {
     public Context context;
     public IntentFilter filter;
     public ServerPingCallback callback;
     public SystemDialogsReceiver receiver;

    public CloseDialogsReceiver(Context context) {
        this.context = context;

        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }
}
