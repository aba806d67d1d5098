/*
 * Applies and saves the chosen theme: light stores 1, dark 2 and auto 0, and y.n receives the same
 * number except -1 for auto.
 */
package app.settings;

import android.widget.RadioGroup;

import f.b.c.y;

import vpn.uae.R;

import app.AppSettings;

class ThemeListener implements RadioGroup.OnCheckedChangeListener {

    private final AppSettings settings;

    ThemeListener(AppSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int theme = SettingsFragment.defaultTheme;
        if (checkedId == R.id.light) {
            theme = 1;
            y.n(theme);
        } else if (checkedId == R.id.auto) {
            theme = 0;
            y.n(-1);
        } else if (checkedId == R.id.dark) {
            theme = 2;
            y.n(theme);
        } else return;

        // Reached only for light, auto or dark; any other id, such as -1 when the group is
        // cleared, returned above without saving.
        settings.setTheme(theme);
    }
}
