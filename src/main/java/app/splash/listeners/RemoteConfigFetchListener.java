package app.splash.listeners;

import android.util.Log;

import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.valtavo.lib.feature.splash.SplashActivity;

import com.valtavo.lib.data.repo.RepositoryImpl;
import app.repository.impl.ServerCallback;

import java.util.Objects;

import org.json.JSONException;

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
            final ServerCallback serverCallback = activity.dataService;
            final g.d.d.a0.r.o_2 config = activity.remoteConfig.g;
            g.d.d.a0.r.m_2 activeConfig_ = g.d.d.a0.r.o_2.a(config.c);
            String str_ = null;
            if (activeConfig_ != null) {
                try {
                    str_ = activeConfig_.b.getString("reserve_urls");
                } catch (JSONException ignored) {
                }
            }
            if (str_ != null) {
                g.d.d.a0.r.m_2 final_config = g.d.d.a0.r.o_2.a(config.c);
                if (final_config != null) {
                    synchronized (config.a) {
                        for (BiConsumer consumer : config.a) {
                            config.b.execute(() -> consumer.accept("reserve_urls", final_config));
                        }
                    }
                }
            } else {
                g.d.d.a0.r.m_2 defaultConfig_ = g.d.d.a0.r.o_2.a(config.d);
                if (defaultConfig_ != null) {
                    try {
                        str_ = defaultConfig_.b.getString("reserve_urls");
                    } catch (JSONException ignored) {
                    }
                } else {
                    str_ = null;
                }
                if (str_ == null) {
                    Log.w("FirebaseRemoteConfig", String.format("No value of type '%s' exists for parameter key '%s'.", "String", "reserve_urls"));
                    str_ = "";
                }
            }
            RepositoryImpl repository = (RepositoryImpl) serverCallback;
            Objects.requireNonNull(repository);
            if (!str_.isEmpty()) {
                repository.preferences.sharedPreferences.edit().putString("key_reserve_urls", str_).commit();
            }
        }
        activity.updateStepStatus(SplashActivity.LoadStep.CONFIG, !task.isSuccessful() ? task.getException() : null);
    }
}
