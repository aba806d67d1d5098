/*
 * Handles the reply to a purchase acknowledgement sent from RemoveAdFragment.a. An a_3 code of 0
 * stores subscription status 1 in the repository. For any code, a fragment that is still added
 * then opens SplashActivity and finishes its activity.
 */
package app.premium.ui;

import android.app.Activity;
import android.content.Intent;

import com.valtavo.lib.feature.splash.SplashActivity;

import com.valtavo.lib.data.repo.RepositoryImpl;

import java.util.Objects;

public final class AcknowledgeCallback implements g.a.a.a.b {

    public final RemoveAdFragment fragment;

    public AcknowledgeCallback(RemoveAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(g.a.a.a.i_2 billingResult) {
        RemoveAdFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        int billingResponseCode = billingResult.a_3;
        if (billingResponseCode == 0) {
            ((RepositoryImpl) fragment.userStore).saveSubscriptionStatus(1);
        }
        // Fragment.startActivity throws IllegalStateException when the fragment is not attached,
        // so a detached fragment skips the restart.
        if (fragment.isAdded()) {
            Intent intent = new Intent(fragment.context, SplashActivity.class);
            fragment.startActivity(intent);
            ((Activity) fragment.context).finish();
        }
    }
}
