/*
 * Completion listener for the remote config fetch. On success it writes the reserve_urls string
 * into the repository's preferences under key_reserve_urls. In every case it then reports the
 * CONFIG load step, passing the task's exception on failure and null on success.
 */
package com.valtavo.lib.feature.splash;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.valtavo.lib.data.repo.Repository;
import com.valtavo.lib.data.repo.RepositoryImpl;

import java.util.Objects;

/**
 * After the remote config fetch: a "reserve_urls" value (fetched, or else the default) replaces the
 * saved reserve URLs.
 */
public final class RemoteConfigFetchListener implements OnCompleteListener {
    public RemoteConfigFetchListener(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public final void onComplete(final Task task) {
        SplashActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (task.isSuccessful()) {
            final Repository serverCallback = activity.dataService;
            String str_ = activity.remoteConfig.getString("reserve_urls");
            RepositoryImpl repository = (RepositoryImpl) serverCallback;
            Objects.requireNonNull(repository);
            // An empty string leaves the stored list untouched, so a blank value never replaces
            // earlier reserve URLs.
            if (!str_.isEmpty()) {
                // commit writes synchronously, so the new list is saved before the CONFIG step is
                // reported.
                repository.preferences.sharedPreferences.edit().putString("key_reserve_urls", str_).commit();
            }
        }
        activity.updateStepStatus(SplashActivity.LoadStep.CONFIG, !task.isSuccessful() ? task.getException() : null);
    }
}
