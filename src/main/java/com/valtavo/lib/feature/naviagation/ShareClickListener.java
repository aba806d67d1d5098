/*
 * Click listener that casts the activity's presenter to NavigationPresenterImpl and asks it to
 * share the app.
 */
package com.valtavo.lib.feature.naviagation;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    public final NavigationActivity activity;

    public ShareClickListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onClick(View view) {
        ((NavigationPresenterImpl) this.activity.presenter).shareApp();
    }
}
