/*
 * Enumerates the supported protocols, each with a numeric id and a short name. toString returns
 * that short name.
 */
package com.valtavo.lib.util;

public enum Protocol {
    OPENVPN(0, "openvpn"),
    SS(1, "ss"),
    WG(2, "wg");

    public final int id;
    public final String name;

    Protocol(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Scans values() linearly. Any id other than 0, 1 or 2 raises IllegalArgumentException.
     */
    public static Protocol fromId(int id) {
        for (Protocol protocol : Protocol.values()) {
            if (protocol.id == id) {
                return protocol;
            }
        }
        throw new IllegalArgumentException("Unknown protocol ID: " + id);
    }

    @Override
    public final String toString() {
        return name;
    }
}
