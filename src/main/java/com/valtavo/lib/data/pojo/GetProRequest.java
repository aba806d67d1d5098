package com.valtavo.lib.data.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the PRO status request: the store purchase that the backend checks.
 */
public class GetProRequest {

    @SerializedName("subscription_id")
    private String subscriptionId;
    @SerializedName("package_name")
    private String packageName;
    @SerializedName("token")
    private String token;

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
