/*
 * Click listener that shows a "Disconnect before select" toast when the first child of the
 * protocol radio group is disabled; otherwise the click does nothing.
 */
package app.dashboard;

import android.view.View;

public final class ServerSelectClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    @Override
    public final void onClick(View view) {
        DashboardFragment dashboardFragment = this.fragment;
        // The first protocol button's enabled state decides whether selection is treated as
        // blocked.
        if (!dashboardFragment.protocolGroup.getChildAt(0).isEnabled()) {
            dashboardFragment.showToastText(dashboardFragment.getActivity(), "Disconnect before select");
        }
    }

    public ServerSelectClickListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }
}
