/*
 * Reacts to the ovpn radio changing: while App.nativeLoaded is false it stores the protocol,
 * reloading servers only when that state flips; otherwise it reverts both radios.
 */
package app.settings;

import android.widget.CompoundButton;

import com.valtavo.lib.App;

class OvpnListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsFragment fragment;

    OvpnListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!App.nativeLoaded) {
            if (fragment.presenter.settings.isOvpn() != isChecked)
                fragment.presenter.loadServers();
            // Ovpn checked stores 0 and unchecked stores 1; SsListener writes the same values for
            // the opposite ss state.
            fragment.presenter.settings.setProtocol(isChecked ? 0 : 1);
        } else {
            fragment.ssRadio.setChecked(isChecked);
            fragment.ovpnRadio.setChecked(!isChecked);
        }
    }
}
