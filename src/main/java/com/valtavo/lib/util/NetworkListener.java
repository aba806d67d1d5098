package com.valtavo.lib.util;

/** Told by NetworkMonitor's receiver when the connectivity changes. */
public interface NetworkListener {
    default void onNetworkChanged(boolean connected) {
    }
}
