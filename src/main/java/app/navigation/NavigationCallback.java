package app.navigation;

import com.valtavo.lib.feature.naviagation.NavigationActivity;
import com.valtavo.lib.feature.naviagation.NavigationPresenterImpl;

import app.ui.dialog.BuyKeyDialog;

/**
 * "I have a key" in the buy-key dialog opens the activation dialog through the activity's presenter.
 */
public final class NavigationCallback implements BuyKeyDialog.BuyKeyCallback {
    public final NavigationActivity activity;

    public NavigationCallback(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRemoveKeyClicked() {
        ((NavigationPresenterImpl) this.activity.presenter).showActivateCode();
    }
}
