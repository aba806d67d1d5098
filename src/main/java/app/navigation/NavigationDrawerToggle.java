package app.navigation;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Drawer toggle that also switches the home view's focus as the drawer opens and closes.
 */
public class NavigationDrawerToggle extends f.b.c.j_2 {
    public final NavigationActivity activity;

    public NavigationDrawerToggle(NavigationActivity navigationActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int i, int i2) {
        super(activity, drawerLayout, toolbar, i, i2);
        this.activity = navigationActivity;
    }

    @Override
    public void a(View view) {
        c(1.0f);
        if (this.e) {
            a.d(this.g);
        }
        this.activity.requestHomeFocus(false);
    }

    @Override
    public void b(View view) {
        c(0.0f);
        if (this.e) {
            a.d(this.f);
        }
        this.activity.requestHomeFocus(true);
    }
}
