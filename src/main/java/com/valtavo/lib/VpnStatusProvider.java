package com.valtavo.lib;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * App-wide status streams: the VPN's connected state, user-status changes and connection requests.
 */
public abstract class VpnStatusProvider {
    public static PublishSubject<Long> userStatus = PublishSubject.create();
    public static BehaviorSubject<Boolean> vpnStatus = BehaviorSubject.create();
    public static PublishSubject<Boolean> connectionRequest = PublishSubject.create();

    public static void setConnected(boolean needReload) {
        vpnStatus.onNext(needReload);
    }
}
