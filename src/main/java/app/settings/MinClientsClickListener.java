/*
 * Handles taps on the min-clients radio, where isChecked() already reflects the toggled state.
 */
package app.settings;

import android.view.View;

class MinClientsClickListener implements View.OnClickListener {

    private final SettingsFragment fragment;

    MinClientsClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.presenter.setFindMinClients(fragment.minClientsRadio.isChecked());
        // Keeps min-clients and ping-server exclusive; unchecking the ping radio fires
        // PingServerListener, which stores false for it.
        if (fragment.minClientsRadio.isChecked() &&
                fragment.pingServerRadio.isChecked())
            fragment.pingServerRadio.setChecked(false);
        // With neither radio on, the default-server row is highlighted again.
        if (!fragment.pingServerRadio.isChecked() && !fragment.minClientsRadio.isChecked())
            fragment.setDefaultServerSelected(true);
    }
}
