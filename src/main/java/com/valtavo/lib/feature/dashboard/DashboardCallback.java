package app.dashboard;

import com.valtavo.lib.view.CircleTimerView;

/**
 * Keeps a reference to the fragment that owns the circle timer view.
 */
public final class CircleTimerListener implements CircleTimerView.TimerListener {
    public final DashboardFragment fragment;

    public CircleTimerListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }
}
