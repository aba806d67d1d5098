/*
 * Describes one server entry, filled by Gson from JSON or built by hand through the six-argument
 * constructor. Most fields match JSON keys by their own names, flag_url and map_url are mapped by
 * annotation, and Gson skips the transient favorite flag. The copy constructor duplicates every
 * field, so code can change a copy's flags while the source object stays as it was. toString
 * prints only name, status, signal and flag URL.
 */
package com.valtavo.lib.data.pojo;

import com.google.gson.annotations.SerializedName;

public class Server {

    private Status status;
    /**
     * Starts as HIGH for objects made by the no-argument constructor, which Gson uses, so JSON
     * without a "signal" value keeps HIGH; the six-argument constructor overwrites it with its
     * argument even when that is null.
     */
    private Signal signal = Signal.HIGH;
    private String name;
    private String country;
    @SerializedName("flag_url")
    private String flagUrl;
    @SerializedName("map_url")
    private String mapUrl;
    private String ip;
    private int local;
    private String config;
    private float ping;
    private int type;

    private int position;
    private int positionSS;
    /**
     * Comma-separated services the server unblocks; searched by the server list.
     */
    private String services;
    /**
     * Passed with the ip when the config is requested (Repository.fetchServerConfig's type).
     */
    private int dynamic;
    /**
     * Shown state only, rebuilt from the saved favourite IPs; not part of the JSON.
     */
    private transient boolean favorite;

    public Server() {
    }

    /**
     * A copy, so a list can mark favourites without changing the servers it came from.
     */
    public Server(Server other) {
        // Chains to the six-argument constructor for name, status, signal, flagUrl, ip and config,
        // then copies the other ten fields one by one. A field added to the class must be added
        // here too, or copies lose it. The Status and Signal references are shared with the
        // source, not duplicated.
        this(other.name, other.status, other.signal, other.flagUrl, other.ip, other.config);
        country = other.country;
        mapUrl = other.mapUrl;
        local = other.local;
        ping = other.ping;
        type = other.type;
        position = other.position;
        positionSS = other.positionSS;
        services = other.services;
        dynamic = other.dynamic;
        // favorite is copied even though Gson skips it, so a copy keeps its source's mark until
        // setFavorite changes it.
        favorite = other.favorite;
    }

    /**
     * Sets only these six fields; the rest stay at their defaults, 0 for the numbers and null for
     * country, mapUrl and services.
     */
    public Server(String name, Status status, Signal signal, String flagUrl, String ip, String config) {
        this.name = name;
        this.status = status;
        this.signal = signal;
        this.flagUrl = flagUrl;
        this.ip = ip;
        this.config = config;
    }

    public String getConfig() {
        return config;
    }

    public String getCountry() {
        return country;
    }

    public String getFlagUrl() {
        return flagUrl;
    }

    public String getIp() {
        return ip;
    }

    public int getLocal() {
        return local;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getName() {
        return name;
    }

    public float getPing() {
        return ping;
    }

    public int getPosition() {
        return position;
    }

    public int getPositionSS() {
        return positionSS;
    }

    public Signal getSignal() {
        return signal;
    }

    public Status getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFlagUrl(String flagUrl) {
        this.flagUrl = flagUrl;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLocal(int local) {
        this.local = local;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPing(float ping) {
        this.ping = ping;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPositionSS(int positionSS) {
        this.positionSS = positionSS;
    }

    public void setSignal(Signal signal) {
        this.signal = signal;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getServices() {
        return services;
    }

    public int getDynamic() {
        return dynamic;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public String toString() {
        // Leaves out ip, config and the numeric fields, so log lines show only these four values.
        return "Server{" +
                "name='" + name + '\'' +
                ", status=" + status +
                ", signal=" + signal +
                ", flagUrl='" + flagUrl + '\'' +
                '}';
    }
}
