/*
 * Gson target for an IP lookup reply holding the address, the cc value and the country name,
 * exposed through getters only.
 */
package com.valtavo.lib.data.pojo;

import com.google.gson.annotations.SerializedName;

public class IpResponse {
    @SerializedName("ip")
    private String ip;
    @SerializedName("cc")
    private String cc;
    @SerializedName("country")
    private String country;

    public String getCc() {
        return cc;
    }

    public String getCountry() {
        return country;
    }

    public String getIp() {
        return ip;
    }
}
