package com.valtavo.lib.data.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped list of backend addresses to try when the current one fails.
 */
public class ReserveUrls {

    @SerializedName("urls")
    private List<String> urls;

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
