/*
 * Forwards group-by-country checkbox changes to SettingsPresenter.setGroupByCountry, which also
 * switches sort-by-ping off and unchecks its box when grouping is turned on.
 */
package app.settings;

import android.widget.CompoundButton;

class GroupByCountryListener implements CompoundButton.OnCheckedChangeListener {

    private final SettingsFragment fragment;

    GroupByCountryListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.presenter.setGroupByCountry(isChecked);
    }
}
