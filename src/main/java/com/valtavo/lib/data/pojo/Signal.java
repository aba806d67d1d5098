package com.valtavo.lib.data.pojo;

/**
 * Signal level of a server, from its measured ping.
 */
public enum Signal {
    BAD,
    LOW,
    MEDIUM,
    HIGH,
    FAST
}
