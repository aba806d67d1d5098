package com.valtavo.lib.feature.dashboard;

import android.widget.RadioGroup;

/**
 * Ignores the change: installed while the protocol is checked in code, so that restoring state
 * does not fire the real selection handler.
 */
public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    }
}
