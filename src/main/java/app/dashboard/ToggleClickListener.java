/*
 * Click listener with the same effect as ConnectClickListener: any click calls the fragment's
 * openHostMenu.
 */
package app.dashboard;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.openHostMenu();
    }

    public ToggleClickListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }
}
