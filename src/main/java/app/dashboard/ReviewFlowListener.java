/*
 * Launches the in-app review flow when the request task's e() is true. It stores the ReviewInfo on
 * the fragment, gets a task for the flow, and attaches ReviewCompleteListener and
 * ReviewFailureLogger to that task.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import g.d.b.d.a.j.a;

public final class ReviewFlowListener implements a {

    public final DashboardFragment fragment;

    @Override
    public final void a(g.d.b.d.a.j.r_2 task) {
        DashboardFragment dashboardFragment = fragment;
        if (task.e()) {
            dashboardFragment.reviewInfo = (ReviewInfo) task.d();
            g.d.b.d.a.h.f_2 reviewManager = dashboardFragment.reviewManager;
            Activity activity = dashboardFragment.getActivity();
            g.d.b.d.a.h.c info = (g.d.b.d.a.h.c) dashboardFragment.reviewInfo;
            g.d.b.d.a.j.r_2 flowTask;
            // When info.g is set, no dialog starts and a new task is completed with null;
            // otherwise PlayCoreDialogWrapperActivity starts with the confirmation intent, the
            // window flags and a result receiver bound to completionSource, whose task is used.
            if (info.g) {
                flowTask = new g.d.b.d.a.j.r_2();
                flowTask.g(null);
            } else {
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", info.f);
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                g.d.b.d.a.j.n_2 completionSource = new g.d.b.d.a.j.n_2();
                intent.putExtra("result_receiver", new g.d.b.d.a.h.e_2(reviewManager.b, completionSource));
                activity.startActivity(intent);
                flowTask = completionSource.a;
            }
            flowTask.a(ReviewCompleteListener.INSTANCE);
            flowTask.b(g.d.b.d.a.j.e_2.a, ReviewFailureLogger.instance);
        }
    }

    public ReviewFlowListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }
}
