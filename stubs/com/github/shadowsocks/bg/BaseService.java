/* Stand-in for Shadowsocks' BaseService: only its states are used here (the engine is in Core). */
package com.github.shadowsocks.bg;

public final class BaseService {
    private BaseService() {
    }

    /** In this order: IShadowsocksService.getState() gives the ordinal. */
    public enum State {
        Idle, Connecting, Connected, Stopping, Stopped
    }
}
