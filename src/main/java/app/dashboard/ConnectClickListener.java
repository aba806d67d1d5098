/*
 * Click listener that ignores the clicked view and calls the dashboard fragment's openHostMenu on
 * every click.
 */
package app.dashboard;

import android.view.View;

public final class ConnectClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    @Override
    public final void onClick(View view) {
        this.fragment.openHostMenu();
    }

    public ConnectClickListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }
}
