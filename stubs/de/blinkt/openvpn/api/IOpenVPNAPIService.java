/*
 * Stand-in for the ics-openvpn AIDL API IOpenVPNAPIService (with this program's additions: profile
 * name, foreground flag, disallowed apps, session time). There is no tunnel: the engine behind it is
 * the stand-in de.blinkt.openvpn.core.OpenVPNService. That service runs in the app's own process, so
 * Stub.asInterface gives the local object and no remote proxy exists.
 */
package de.blinkt.openvpn.api;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOpenVPNAPIService extends IInterface {
    /** Starts the profile with this id again; null means the last one started. */
    void startProfile(String profileUuid) throws RemoteException;

    void startVPN(String inlineConfig) throws RemoteException;

    /** The intent that lets packageName use this API, or null when it may already. */
    Intent prepare(String packageName) throws RemoteException;

    /** The system's VPN consent intent, or null when consent is given. */
    Intent prepareVPNService() throws RemoteException;

    void disconnect() throws RemoteException;

    void registerStatusCallback(IOpenVPNStatusCallback callback) throws RemoteException;

    void unregisterStatusCallback(IOpenVPNStatusCallback callback) throws RemoteException;

    void setProfileName(String name) throws RemoteException;

    void setForegrounded(boolean foregrounded) throws RemoteException;

    void setDisallowedApps(String[] packageNames) throws RemoteException;

    /** Limits the session to this many ms from now; -1 (or 0) means no limit. */
    void setStartTime(long sessionMillis) throws RemoteException;

    /** Adds one hour to a limited session. */
    void addOneTime() throws RemoteException;

    abstract class Stub extends Binder implements IOpenVPNAPIService {
        static final String DESCRIPTOR = "de.blinkt.openvpn.api.IOpenVPNAPIService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOpenVPNAPIService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IOpenVPNAPIService) {
                return (IOpenVPNAPIService) local;
            }
            throw new IllegalArgumentException("The OpenVPN stand-in runs only in the app's own process.");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
