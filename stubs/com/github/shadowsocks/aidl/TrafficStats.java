/* Stand-in for Shadowsocks' TrafficStats. There is no tunnel, so no traffic and none is ever reported. */
package com.github.shadowsocks.aidl;

public final class TrafficStats {
    private TrafficStats() {
    }
}
