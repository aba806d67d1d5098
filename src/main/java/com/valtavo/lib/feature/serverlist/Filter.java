package com.valtavo.lib.feature.serverlist;

/**
 * The server list filters: every server, free ones, PRO ones, or the fastest by measured ping.
 */
public enum Filter {
    ALL,
    FREE,
    PRO,
    FAST
}
