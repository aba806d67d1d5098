package com.valtavo.lib.feature.naviagation;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar menu listener that only holds the activity: the menu has no item it handles.
 */
public final class ToolbarMenuClickListener implements Toolbar.OnMenuItemClickListener {
    public final NavigationActivity activity;

    public ToolbarMenuClickListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
