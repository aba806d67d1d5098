package com.valtavo.lib.data.api;

import com.google.gson.annotations.SerializedName;

/**
 * A server's connection config as the backend returns it.
 */
public class ConfigResponse {
    @SerializedName("config")
    private String config;

    public String getConfig() {
        return config;
    }
}
