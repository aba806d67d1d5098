/*
 * Singleton failure listener that logs the exception's localized message at error level under the
 * DashboardFragment tag, prefixed with "openReview: ".
 */
package app.dashboard;

import android.util.Log;

public final class ReviewFailureListener implements g.d.b.d.a.j.b {
    public static final ReviewFailureListener INSTANCE = new ReviewFailureListener();

    @Override
    public final void onFailure(Exception exc) {
        int i = DashboardFragment.NO_REQUEST;
        Log.e("DashboardFragment", new StringBuilder("openReview: ").append(exc.getLocalizedMessage()).toString());
    }
}
