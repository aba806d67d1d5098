package app.navigation;

import android.view.View;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Share button handler that hands the work to the presenter, which builds the share intent.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final NavigationActivity activity;

    public ShareClickListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onClick(View view) {
        ((NavigationPresenter) this.activity.presenter).shareApp();
    }
}
