/* Stand-in for ics-openvpn's ConnectionStatus: the levels the stand-in engine reports and the code reads. */
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    LEVEL_START,
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED,
    LEVEL_AUTH_FAILED,
    LEVEL_FAILED
}
