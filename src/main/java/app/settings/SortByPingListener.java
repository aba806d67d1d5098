/*
 * Forwards sort-by-ping checkbox changes to SettingsPresenter.setSortByPing, which turns grouping
 * by country off and unchecks its box when sorting is turned on.
 */
package app.settings;

import android.widget.CompoundButton;

class SortByPingListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsFragment fragment;

    SortByPingListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.presenter.setSortByPing(isChecked);
    }
}
