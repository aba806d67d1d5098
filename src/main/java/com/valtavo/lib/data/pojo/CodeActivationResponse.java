/*
 * Receives the JSON reply to a code activation, with a status code, the activation date as text,
 * an active duration in seconds held as a long, and an app id, all read-only once Gson fills them.
 */
package com.valtavo.lib.data.pojo;

import com.google.gson.annotations.SerializedName;

public class CodeActivationResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("active_date")
    private String activeDate;
    @SerializedName("active_seconds")
    private long activeSeconds;
    @SerializedName("app_id")
    private String appId;

    public int getStatus() {
        return status;
    }

    public String getActiveDate() {
        return activeDate;
    }

    public long getActiveSeconds() {
        return activeSeconds;
    }

    public String getAppId() {
        return appId;
    }
}
