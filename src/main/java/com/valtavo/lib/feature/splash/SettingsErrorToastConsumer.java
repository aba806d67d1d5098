/*
 * RxJava error consumer for the settings request. It prints the throwable's stack trace and shows
 * a short toast that combines a fixed code text with the error_receive_data_from_server string.
 */
package com.valtavo.lib.feature.splash;

import android.app.Activity;
import android.widget.Toast;


import java.util.Objects;

import io.reactivex.functions.Consumer;

import vpn.uae.R;

public final class SettingsErrorToastConsumer implements Consumer<Throwable> {

    public SettingsErrorToastConsumer(final SplashActivity activity) {
        this.activity = activity;
    }

    public final SplashActivity activity;

    @Override
    public final void accept(final Throwable t) {
        Activity activity = this.activity;
        Objects.requireNonNull(activity);
        // No load step is reported to the activity here; the only visible effect is the toast.
        t.printStackTrace();
        Toast.makeText(activity, "Code: get settings error 3 \n" + activity.getString(R.string.error_receive_data_from_server), Toast.LENGTH_SHORT).show();
    }
}
