package com.valtavo.lib.feature.dashboard;

import android.view.View;

/**
 * The connection screen's clicks, chosen by id: 0 the menu button opens the side menu, 1 the
 * rebind button connects to the Shadowsocks service again, 2 a click on the protocol choice while
 * it is locked asks to disconnect first, 3 the login view opens the side menu, 4 the other buttons
 * go to the fragment's onClick.
 */
public final class ClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;
    public final int id;

    public ClickListener(DashboardFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        DashboardFragment fragment = this.fragment;
        switch (id) {
            case 0:
            case 3:
                fragment.openMenu();
                break;
            case 1:
                fragment.onBinderDied();
                break;
            case 2:
                if (!fragment.getProtocolGroup().getChildAt(0).isEnabled()) {
                    fragment.showToastText(fragment.getActivity(), "Disconnect before select");
                }
                break;
            default:
                fragment.onClick(v);
                break;
        }
    }
}
