/*
 * Holds a ServerRepository and an Activity together in two final fields that the constructor sets
 * once; it has no other behaviour.
 */
package app.repository.impl;

import android.app.Activity;

public final class ActivityPresenterHolder {

    public final ServerRepository presenter;
    public final Activity activity;

    public ActivityPresenterHolder(ServerRepository serverRepository, Activity activity) {
        this.presenter = serverRepository;
        this.activity = activity;
    }
}
