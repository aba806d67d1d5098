/*
 * Wraps the JSON "apps" array in a HashSet, so repeated names collapse to one entry; the set is
 * null when the key is absent.
 */
package com.valtavo.lib.data.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;

public class FilteredApps {

    @SerializedName("apps")
    private HashSet<String> apps;

    public HashSet<String> getApps() {
        return apps;
    }

    public void setApps(HashSet<String> apps) {
        this.apps = apps;
    }
}
