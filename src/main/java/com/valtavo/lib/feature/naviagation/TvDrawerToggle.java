/*
 * Drawer toggle that also controls focus on the home view: opening the drawer calls
 * requestHomeFocus with false, and closing it calls requestHomeFocus with true.
 */
package com.valtavo.lib.feature.naviagation;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class TvDrawerToggle extends ActionBarDrawerToggle {
    /**
     * The activity that receives the focus changes; it is kept apart from the Activity passed to
     * the superclass.
     */
    public final NavigationActivity activity;

    public TvDrawerToggle(NavigationActivity navigationActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.activity = navigationActivity;
    }

    @Override
    public void onDrawerOpened(View view) {
        // The superclass handles the open first, and the focus change follows.
        super.onDrawerOpened(view);
        this.activity.requestHomeFocus(false);
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        this.activity.requestHomeFocus(true);
    }
}
