/*
 * Writes the disconnect-notify checkbox state straight to key_disconnect_notify in the presenter's
 * preferences; SettingsPresenter.attachView reads it back with true as the default.
 */
package app.settings;

import android.widget.CompoundButton;

class DisconnectNotifyListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsFragment fragment;

    DisconnectNotifyListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.presenter.settings.preferences.edit().putBoolean("key_disconnect_notify", isChecked).apply();
    }
}
