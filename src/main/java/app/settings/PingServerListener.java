/*
 * Handles ping-server radio changes, keeping it exclusive with min-clients and falling back to the
 * default server when both are off.
 */
package app.settings;

import android.widget.CompoundButton;

class PingServerListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsFragment fragment;

    PingServerListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked && fragment.minClientsRadio.isChecked()) {
            // minClientsRadio has only a click listener, so this setChecked stores nothing; its
            // false is saved explicitly on the next line.
            fragment.minClientsRadio.setChecked(false);
            fragment.presenter.setFindMinClients(false);
        }
        if (!fragment.pingServerRadio.isChecked() && !fragment.minClientsRadio.isChecked())
            fragment.setDefaultServerSelected(true);
        fragment.presenter.setPingServer(isChecked);
    }
}
