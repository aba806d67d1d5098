/* Stand-in for ics-openvpn's VpnStatus: the last level the stand-in OpenVPN engine reported. */
package de.blinkt.openvpn.core;

public final class VpnStatus {
    public static volatile ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    private VpnStatus() {
    }
}
