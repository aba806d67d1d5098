package com.valtavo.lib.feature.naviagation;

import android.content.Context;

import javax.inject.Provider;

/**
 * Provides the navigation activity as the screen's Context and never returns null.
 */
public final class NavigationModule_ProvideContextFactory implements Provider<Context> {
    public final Provider<NavigationActivity> activityProvider;
    public final NavigationModule module;

    public NavigationModule_ProvideContextFactory(NavigationModule navigationModule, Provider<NavigationActivity> aVar) {
        this.module = navigationModule;
        this.activityProvider = aVar;
    }

    @Override
    public Context get() {
        NavigationActivity activity = this.activityProvider.get();
        if (activity != null) {
            return activity;
        }
        // A null activity is treated as a wiring error and throws instead of being returned.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
}
