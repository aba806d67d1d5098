/*
 * Shows a toast when the ovpn radio is tapped while App.nativeLoaded is true; OvpnListener then
 * pushes the radios back.
 */
package app.settings;

import android.view.View;

import com.valtavo.lib.App;

class OvpnClickListener implements View.OnClickListener {

    private final SettingsFragment fragment;

    OvpnClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (App.nativeLoaded)
            fragment.showToastText(fragment.getActivity(), "Disconnect before select");
    }
}
