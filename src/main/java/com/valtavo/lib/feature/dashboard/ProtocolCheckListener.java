package app.dashboard;

import android.widget.RadioGroup;

import java.util.Objects;

import vpn.uae.R;

/**
 * Maps a protocol radio button to a protocol code: ss gives 1, openVpn gives 0; other ids are
 * ignored.
 */
public final class ProtocolSelectListener implements RadioGroup.OnCheckedChangeListener {
    public final DashboardFragment fragment;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        DashboardFragment dashboardFragment = this.fragment;
        Objects.requireNonNull(dashboardFragment);
        if (i == R.id.ss) {
            dashboardFragment.presenter.changeProtocol(1, true);
        } else if (i == R.id.openVpn) {
            dashboardFragment.presenter.changeProtocol(0, true);
        }
    }

    public ProtocolSelectListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }
}
