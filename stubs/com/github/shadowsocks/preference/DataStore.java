/* Stand-in for Shadowsocks' DataStore: which profile the service starts, kept in memory. */
package com.github.shadowsocks.preference;

public final class DataStore {
    private static volatile long profileId;

    private DataStore() {
    }

    public static long getProfileId() {
        return profileId;
    }

    public static void setProfileId(long id) {
        profileId = id;
    }
}
