package com.valtavo.lib.feature.settings;

import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.valtavo.lib.R;
import com.valtavo.lib.SettingPreferences;

/**
 * Saves the picked theme (0 auto, 1 light, 2 dark) and applies it as the night mode.
 */
public final class ThemeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final SettingFragment fragment;
    public final SettingPreferences settings;

    public ThemeChangeListener(SettingFragment fragment, SettingPreferences settings) {
        this.fragment = fragment;
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int theme;
        if (checkedId == R.id.light) {
            theme = 1;
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (checkedId == R.id.auto) {
            theme = 0;
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else if (checkedId == R.id.dark) {
            theme = 2;
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            return;
        }
        settings.setTheme(theme);
    }
}
