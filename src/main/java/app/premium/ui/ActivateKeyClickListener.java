/*
 * Click handler for the activate-key button that onCreateView wires up when billing is
 * unavailable. It asks the host's NavigationPresenter to refresh navigation, so activityCallback
 * must be a NavigationActivity whose presenter is a NavigationPresenter.
 */
package app.premium.ui;

import android.view.View;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

import app.navigation.NavigationPresenter;

public final class ActivateKeyClickListener implements View.OnClickListener {

    public final RemoveAdFragment fragment;

    public ActivateKeyClickListener(RemoveAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ((NavigationPresenter) ((NavigationActivity) fragment.activityCallback).presenter).refreshNavigation();
    }
}
