package com.valtavo.lib.feature.dashboard;

/**
 * A session time tick on the main thread: shows it, and on every fifth tick saves the time under
 * key_left_time and the current time under key_time_save_time.
 */
public final class TimeTickRunnable implements Runnable {
    public final DashboardFragment fragment;
    public final long timeLeft;

    @Override // java.lang.Runnable
    public final void run() {
        DashboardFragment fragment = this.fragment;
        long left = this.timeLeft;
        fragment.showElapsedTime(left);
        if (fragment.getTickCount() % 5 == 0) {
            fragment.settings.prefs.edit().putLong("key_left_time", left).apply();
            fragment.settings.prefs.edit().putLong("key_time_save_time", System.currentTimeMillis()).apply();
        }
        fragment.setTickCount(fragment.getTickCount() + 1);
    }

    public TimeTickRunnable(DashboardFragment fragment, long left) {
        this.fragment = fragment;
        this.timeLeft = left;
    }
}
