/*
 * Shows the disconnect toast when the ss radio is tapped while App.nativeLoaded is true;
 * SsListener then reverts the radios.
 */
package app.settings;

import android.view.View;

import com.valtavo.lib.App;

class SsClickListener implements View.OnClickListener {

    private final SettingsFragment fragment;

    SsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (App.nativeLoaded)
            fragment.showToastText(fragment.getActivity(), "Disconnect before select");
    }
}
