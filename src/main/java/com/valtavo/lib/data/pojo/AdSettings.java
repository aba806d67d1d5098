/*
 * Holds the app's remote settings as Gson fills them from one JSON object, matched by the
 * @SerializedName keys rather than the field names. The fields fall into parallel groups:
 * unprefixed, "ss_"-prefixed and "wg_"-prefixed address and start-server strings, most with a
 * "_pro" variant, plus integer flags and counters. Callers read values through getters, and
 * setters exist for most fields so code can replace a loaded value. The five wg values and
 * proForPro have getters only, so they get their values from deserialization. startTime is the one
 * field outside the JSON key scheme.
 */
package com.valtavo.lib.data.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The class declares no constructor, so Gson builds it through the implicit no-argument one, and
 * any key missing from the JSON leaves its String field null and its int field 0.
 */
public class AdSettings {

    @SerializedName("key")
    private String key;
    @SerializedName("method")
    private String method;
    /**
     * Hyphenated keys like this one and the "-ad" group below cannot be Java identifiers, so the
     * annotation is the only link between JSON and field; renaming the field is harmless, but
     * changing the string leaves the field at its default without any error.
     */
    @SerializedName("local-ip")
    private String localIp;
    @SerializedName("fip")
    private String fip;
    @SerializedName("ss_local_ip")
    private String ssLocalIp;
    @SerializedName("ss_fip")
    private String ssFip;
    /**
     * This and the other int fields are read from JSON numbers; a JSON boolean or a non-numeric
     * string under one of these keys makes Gson throw during parsing instead of falling back to 0.
     */
    @SerializedName("google")
    private int google;
    @SerializedName("min_version")
    private String minVersion;
    @SerializedName("connect_ads")
    private int connectAds;
    @SerializedName("strict_u")
    private int strict_u;
    @SerializedName("local_ip_pro")
    private String localProIp;
    @SerializedName("ss_local_ip_pro")
    private String ssLocalProIp;
    @SerializedName("conf_e")
    private int conf_e;
    @SerializedName("connect_ads_day")
    private int connectAdsDay;
    @SerializedName("ads_p")
    private int adsP;
    /**
     * The JSON key and the field name differ for this field and the next one, so a search for
     * "day_try_pro" or "try_pro_always_on_startup" finds them only through the annotation.
     */
    @SerializedName("day_try_pro")
    private int showBannerDays;
    @SerializedName("try_pro_always_on_startup")
    private int showBannerAlways;
    @SerializedName("strt-ad")
    private int strtAd;
    @SerializedName("exit-ad")
    private int exitAd;
    @SerializedName("sl-ad")
    private int slAd;
    @SerializedName("disc-ad")
    private int discAd;
    @SerializedName("con-ad")
    private int conAd;
    @SerializedName("start_server_free")
    private String startFreeServer;
    @SerializedName("start_server_pro")
    private String startProServer;
    @SerializedName("ss_start_server_free")
    private String ssStartFreeServer;
    @SerializedName("ss_start_server_pro")
    private String ssStartProServer;
    @SerializedName("list_up_when_start")
    private int listUpWhenStart;

    private long startTime;
    /**
     * The wg group mirrors the unprefixed and ss groups key for key (local ip, pro local ip, fip,
     * free and pro start server), but none of the class's methods can change these values after
     * parsing.
     */
    @SerializedName("wg_local_ip")
    private String wgLocalIp;
    @SerializedName("wg_local_ip_pro")
    private String wgLocalProIp;
    @SerializedName("wg_fip")
    private String wgFip;
    @SerializedName("wg_start_server_free")
    private String wgStartFreeServer;
    @SerializedName("wg_start_server_pro")
    private String wgStartProServer;
    @SerializedName("pro_for_pro")
    private int proForPro;

    public void setAdsP(int adsP) {
        this.adsP = adsP;
    }

    public void setGoogle(int google) {
        this.google = google;
    }

    public void setStartFreeServer(String startFreeServer) {
        this.startFreeServer = startFreeServer;
    }

    public void setStartProServer(String startProServer) {
        this.startProServer = startProServer;
    }

    public void setSsStartFreeServer(String ssStartFreeServer) {
        this.ssStartFreeServer = ssStartFreeServer;
    }

    public void setSsStartProServer(String ssStartProServer) {
        this.ssStartProServer = ssStartProServer;
    }

    public String getKey() {
        return key;
    }

    public String getMethod() {
        return method;
    }

    public String getLocalIp() {
        return localIp;
    }

    public String getFip() {
        return fip;
    }

    public int getGoogle() {
        return google;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public int getConnectAds() {
        return connectAds;
    }

    public int getConnectAdsDay() {
        return connectAdsDay;
    }

    public String getSsLocalIp() {
        return ssLocalIp;
    }

    public String getSsFip() {
        return ssFip;
    }

    public int getStrict_u() {
        return strict_u;
    }

    public String getSsLocalProIp() {
        return ssLocalProIp;
    }

    public String getLocalProIp() {
        return localProIp;
    }

    public int getConf_e() {
        return conf_e;
    }

    public int getAdsP() {
        return adsP;
    }

    public int getShowBannerDays() {
        return showBannerDays;
    }

    public int getShowBannerAlways() {
        return showBannerAlways;
    }

    public int getStrtAd() {
        return strtAd;
    }

    public int getExitAd() {
        return exitAd;
    }

    public int getSlAd() {
        return slAd;
    }

    public int getDiscAd() {
        return discAd;
    }

    public int getConAd() {
        return conAd;
    }

    public String getStartFreeServer() {
        return startFreeServer;
    }

    public String getStartProServer() {
        return startProServer;
    }

    public String getSsStartFreeServer() {
        return ssStartFreeServer;
    }

    public String getSsStartProServer() {
        return ssStartProServer;
    }

    public int getListUpWhenStart() {
        return listUpWhenStart;
    }

    public void setStrtAd(int strtAd) {
        this.strtAd = strtAd;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setListUpWhenStart(int listUpWhenStart) {
        this.listUpWhenStart = listUpWhenStart;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public void setFip(String fip) {
        this.fip = fip;
    }

    public void setSsLocalIp(String ssLocalIp) {
        this.ssLocalIp = ssLocalIp;
    }

    public void setSsFip(String ssFip) {
        this.ssFip = ssFip;
    }

    public void setConnectAds(int connectAds) {
        this.connectAds = connectAds;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setConnectAdsDay(int connectAdsDay) {
        this.connectAdsDay = connectAdsDay;
    }

    public void setShowBannerDays(int showBannerDays) {
        this.showBannerDays = showBannerDays;
    }

    public void setShowBannerAlways(int showBannerAlways) {
        this.showBannerAlways = showBannerAlways;
    }

    public void setLocalProIp(String localProIp) {
        this.localProIp = localProIp;
    }

    public void setSsLocalProIp(String ssLocalProIp) {
        this.ssLocalProIp = ssLocalProIp;
    }

    public String getWgLocalIp() {
        return wgLocalIp;
    }

    public String getWgLocalProIp() {
        return wgLocalProIp;
    }

    public String getWgFip() {
        return wgFip;
    }

    public String getWgStartFreeServer() {
        return wgStartFreeServer;
    }

    public String getWgStartProServer() {
        return wgStartProServer;
    }

    public int getProForPro() {
        return proForPro;
    }
}
