package com.valtavo.lib.data.pojo;

/**
 * Account and server tier.
 */
public enum Status {
    FREE,
    PRO
}
