/*
 * Saves the English checkbox to key_eng and then recreates the host activity.
 */
package app.settings;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class LanguageListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsFragment fragment;

    LanguageListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences sp = fragment.presenter.settings.preferences;
        sp.edit().putBoolean("key_eng", isChecked).apply();
        // apply() updates the in-memory preferences at once, so the rebuilt activity and its
        // fragments already read the new value.
        fragment.getActivity().recreate();
    }
}
