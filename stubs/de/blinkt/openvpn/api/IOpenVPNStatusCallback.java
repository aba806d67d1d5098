/* Stand-in for the ics-openvpn AIDL API's IOpenVPNStatusCallback (with this program's timeTick). */
package de.blinkt.openvpn.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOpenVPNStatusCallback extends IInterface {
    /** A new connection state; level is a ConnectionStatus name such as LEVEL_CONNECTED. */
    void newStatus(String uuid, String state, String message, String level) throws RemoteException;

    /** Once a second while connected: the session time left in ms, or the time connected if unlimited. */
    void timeTick(long time) throws RemoteException;

    abstract class Stub extends Binder implements IOpenVPNStatusCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
