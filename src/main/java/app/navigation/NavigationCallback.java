package app.navigation;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

import app.ui.dialog.BuyKeyDialog;

/**
 * When the key is removed from the buy-key dialog, the navigation is refreshed through the
 * activity's presenter.
 */
public final class NavigationCallback implements BuyKeyDialog.BuyKeyCallback {
    public final NavigationActivity activity;

    public NavigationCallback(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRemoveKeyClicked() {
        ((NavigationPresenter) this.activity.presenter).refreshNavigation();
    }
}
