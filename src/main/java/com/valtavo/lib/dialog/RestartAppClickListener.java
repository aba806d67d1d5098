package app.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valtavo.lib.feature.splash.SplashActivity;

import app.repository.impl.ActivityPresenterHolder;
import app.repository.impl.ServerRepository;

import java.util.Objects;

/** Dismisses the ErrorDialog, then restarts from the splash screen if a holder is set. */
public final class RestartAppClickListener implements View.OnClickListener {
    /**
     * Close button of the error dialog; it can also restart the app.
     */
    public final ErrorDialog dialog;

    public RestartAppClickListener(ErrorDialog dialog) { this.dialog = dialog; }

    @Override
    public final void onClick(View view) {
        ErrorDialog d = this.dialog;
        // The dialog is dismissed even when no holder is set and no restart follows.
        d.dismiss();
        ActivityPresenterHolder sr = d.supportReporter;
        if (sr != null) {
            // Launch the splash screen and finish the current activity
            ServerRepository repo = sr.presenter;
            Activity act = sr.activity;
            Objects.requireNonNull(repo);
            // A failed launch is only logged, and the current activity is then not finished.
            try {
                act.startActivity(new Intent(repo.context, SplashActivity.class));
                act.finish();
            } catch (Exception e) { e.printStackTrace(); }
        }
    }
}
