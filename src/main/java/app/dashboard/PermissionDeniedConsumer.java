/*
 * Callback taking a Boolean that shows a long toast saying the VPN permission was denied when the
 * value is true; false shows nothing.
 */
package app.dashboard;

import android.widget.Toast;

import java.util.Objects;

import vpn.uae.R;

public final class PermissionDeniedConsumer implements f.a.o.c {
    public final DashboardFragment fragment;

    @Override
    public final void a(Object obj) {
        DashboardFragment dashboardFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        Objects.requireNonNull(dashboardFragment);
        // The value is unboxed here, so a null Boolean throws instead of counting as false.
        if (bool) {
            Toast.makeText(dashboardFragment.getActivity(), R.string.vpn_permission_denied, Toast.LENGTH_LONG).show();
        }
    }

    public PermissionDeniedConsumer(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }
}
