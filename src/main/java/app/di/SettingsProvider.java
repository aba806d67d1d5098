package app.di;

import app.analytics.AnalyticsTracker;

/**
 * Each get() call returns a new AnalyticsTracker; there is no caching here.
 */
public final class SettingsProvider implements l.a.a {

    public final AppModule module;


    public SettingsProvider(AppModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        return new AnalyticsTracker();
    }
}
