/* Stand-in for Shadowsocks' IShadowsocksService (with this program's session time), served by Core. */
package com.github.shadowsocks.aidl;

import android.os.RemoteException;

public interface IShadowsocksService {
    /** The ordinal of the current BaseService.State. */
    int getState() throws RemoteException;

    String getProfileName() throws RemoteException;

    /** Limits the session to this many ms from now; -1 (or 0) means no limit. */
    void setStartTime(long sessionMillis) throws RemoteException;

    /** Adds one hour to a limited session. */
    void addOneTime() throws RemoteException;
}
