package app.dashboard;

public final class TimeTickRunnable implements Runnable {
    public final DashboardFragment.StatusCallback callback;
    public final long timeLeft;

    @Override // java.lang.Runnable
    public final void run() {
        DashboardFragment.StatusCallback statusCallback = this.callback;
        long left = this.timeLeft;
        statusCallback.fragment.updateTimeLeft(left);
        DashboardFragment dashboardFragment = statusCallback.fragment;
        if (dashboardFragment.lastEventMillis % 5 == 0) {
            dashboardFragment.appSettings.preferences.edit().putLong("key_left_time", left).apply();
            statusCallback.fragment.appSettings.preferences.edit().putLong("key_time_save_time", System.currentTimeMillis()).apply();
        }
        statusCallback.fragment.lastEventMillis++;
    }

    public TimeTickRunnable(DashboardFragment.StatusCallback statusCallback, long left) {
        this.callback = statusCallback;
        this.timeLeft = left;
    }
}
