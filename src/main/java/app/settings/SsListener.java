/*
 * Mirrors OvpnListener for the ss radio: stores the protocol while App.nativeLoaded is false,
 * otherwise pushes both radios back.
 */
package app.settings;

import android.widget.CompoundButton;

import com.valtavo.lib.App;

class SsListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsFragment fragment;

    SsListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!App.nativeLoaded) {
            int protocol = isChecked ? 0 : 1;
            // protocol == 1 means ss unchecked, so servers reload only when the ovpn state
            // actually flips.
            if (fragment.presenter.settings.isOvpn() != (protocol == 1))
                fragment.presenter.loadServers();
            // The stored value is inverted: ss checked gives 0 ^ 1 = 1, ss unchecked gives 1 ^ 1 =
            // 0.
            fragment.presenter.settings.setProtocol(protocol ^ 1);
        } else {
            fragment.ssRadio.setChecked(!isChecked);
            fragment.ovpnRadio.setChecked(isChecked);
        }
    }
}
