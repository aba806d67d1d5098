package com.valtavo.lib.feature.dashboard;

import android.widget.RadioGroup;

import com.valtavo.lib.R;

/**
 * Maps a protocol radio button to a protocol code: portOne gives 0 (OpenVPN), portTwo 1
 * (Shadowsocks), portThree 2 (WireGuard); other ids are ignored.
 */
public final class ProtocolCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final DashboardFragment fragment;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        DashboardPresenter presenter = this.fragment.presenter;
        if (i == R.id.portOne) {
            presenter.changeProtocol(0);
        } else if (i == R.id.portTwo) {
            presenter.changeProtocol(1);
        } else if (i == R.id.portThree) {
            presenter.changeProtocol(2);
        }
    }

    public ProtocolCheckListener(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }
}
