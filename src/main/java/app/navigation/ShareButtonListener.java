package app.navigation;

import android.view.View;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Second share handler; it does the same as the share click listener.
 */
public final class ShareButtonListener implements View.OnClickListener {
    public final NavigationActivity activity;

    public ShareButtonListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onClick(View view) {
        ((NavigationPresenter) this.activity.presenter).shareApp();
    }
}
