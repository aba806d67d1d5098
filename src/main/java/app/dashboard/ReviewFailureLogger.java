/*
 * Logs a failed review flow launch as an error under the DashboardFragment tag.
 */
package app.dashboard;

import android.util.Log;

import g.d.b.d.a.j.b;

public final class ReviewFailureLogger implements b {
    public static final ReviewFailureLogger instance = new ReviewFailureLogger();

    @Override
    public final void onFailure(Exception e2) {
        Log.e("DashboardFragment", "launchReviewFlow: " + e2.getLocalizedMessage());
    }
}
