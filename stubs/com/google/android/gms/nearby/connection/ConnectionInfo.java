/* Stand-in for Google Nearby Connections' ConnectionInfo. No connection is ever made here, so none is made. */
package com.google.android.gms.nearby.connection;

public final class ConnectionInfo {
    private ConnectionInfo() {
    }
}
