/*
 * Singleton listener that accepts a completed task and does nothing with it.
 */
package app.dashboard;

import g.d.b.d.a.j.a;
import g.d.b.d.a.j.r_2;

public final class ReviewCompleteListener implements a {
    public static final ReviewCompleteListener INSTANCE = new ReviewCompleteListener();

    @Override
    public final void a(r_2 task) {
        int i = DashboardFragment.NO_REQUEST;
    }
}
