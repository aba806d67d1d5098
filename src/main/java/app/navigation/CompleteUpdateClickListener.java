package app.navigation;

import android.view.View;

import com.valtavo.lib.feature.naviagation.NavigationActivity;

/**
 * Click handler that asks the update service to complete an already downloaded update for this
 * package.
 */
public final class CompleteUpdateClickListener implements View.OnClickListener {
    public final NavigationActivity activity;

    public CompleteUpdateClickListener(NavigationActivity navigationActivity) {
        this.activity = navigationActivity;
    }

    @Override
    public final void onClick(View view) {
        g.d.b.d.a.a.f_2 updateManager = this.activity.appUpdateManager;
        g.d.b.d.a.a.q_2 service = updateManager.a;
        String packageName = updateManager.c.getPackageName();
        // With no bound service the static fallback runs instead, and no completion request is
        // sent.
        if (service.a_3 == null) {
            g.d.b.d.a.a.q_2.b();
        } else {
            g.d.b.d.a.a.q_2.e.d("completeUpdate(%s)", packageName);
            g.d.b.d.a.j.n_2 task = new g.d.b.d.a.j.n_2();
            service.a_3.b(new g.d.b.d.a.a.m_2(service, task, task, packageName), task);
        }
    }
}
