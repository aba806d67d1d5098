/*
 * Answers the buy-key dialog's remove-key click by casting the activity's presenter to
 * NavigationPresenter and calling refreshNavigation, which shows the server selection dialog when
 * a view is attached.
 */
package app.navigation;

import app.ui.dialog.BuyKeyDialog;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

public final class NavigationCallback2 implements BuyKeyDialog.BuyKeyCallback {
    public final NavigationActivity activity;

    public NavigationCallback2(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onRemoveKeyClicked() {
        ((NavigationPresenter) this.activity.presenter).refreshNavigation();
    }
}
