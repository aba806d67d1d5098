package com.valtavo.lib.feature.settings;

import android.widget.CompoundButton;

/**
 * Held on the always-on box while the system's state is shown in it, so that showing it starts
 * nothing.
 */
public final class AlwaysOnListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
