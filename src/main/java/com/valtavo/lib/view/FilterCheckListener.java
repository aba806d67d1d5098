package com.valtavo.lib.view;

import android.widget.RadioGroup;

import com.valtavo.lib.R;
import com.valtavo.lib.feature.serverlist.Filter;

/**
 * The server dialog's filter buttons: all servers or the free ones.
 */
final class FilterCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ServerListDialog dialog;

    FilterCheckListener(ServerListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        dialog.applyFilter(checkedId == R.id.filter_free ? Filter.FREE : Filter.ALL);
    }
}
