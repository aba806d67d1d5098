/* Stand-in for Shadowsocks' ProfileManager: keeps the profiles in memory for the life of the process. */
package com.github.shadowsocks.database;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public final class ProfileManager {
    private static final Map<Long, Profile> profiles = new HashMap<>();
    private static long lastId;

    private ProfileManager() {
    }

    /** Stores the profile under a new id, which it sets on the profile. */
    public static synchronized Profile createProfile(Profile profile) throws SQLException {
        profile.id = ++lastId;
        profiles.put(profile.id, profile);
        return profile;
    }

    public static synchronized Profile getProfile(long id) throws SQLException {
        return profiles.get(id);
    }
}
