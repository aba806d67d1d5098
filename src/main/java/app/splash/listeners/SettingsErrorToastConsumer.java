package app.splash.listeners;

import android.app.Activity;
import android.widget.Toast;

import com.valtavo.lib.feature.splash.SplashActivity;

import java.util.Objects;

import vpn.uae.R;

public final class SettingsErrorToastConsumer implements k.a.y.b {

    public SettingsErrorToastConsumer(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public final void accept(final Object o) {
        Activity activity = this.activity;
        Throwable t = (Throwable) o;
        Objects.requireNonNull(activity);
        t.printStackTrace();
        Toast.makeText(activity, "Code: get settings error 3 \n" + activity.getString(R.string.error_receive_data_from_server), Toast.LENGTH_SHORT).show();
    }
}
