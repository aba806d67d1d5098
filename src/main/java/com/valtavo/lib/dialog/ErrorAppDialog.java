/*
 * Shows a bottom-aligned error dialog that back and outside taps cannot close. Fields set before
 * the dialog is created decide its content. A nonzero errorCode fills a numbered title and a
 * looked-up message, then an explicit title and details override those texts. The callback and
 * restart fields decide which buttons show. After the texts are set, refreshReportButton greys out
 * reporting for a title already in the stored report set.
 */
package com.valtavo.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.valtavo.lib.SettingPreferences;

import app.util.TimeUtil;

import vpn.uae.R;

public class ErrorAppDialog extends Dialog {

    public ErrorActionCallback errorCallback;
    public String errorTitle;
    public String errorDetails;
    /**
     * Zero, the default, means no code, and no setter here assigns it.
     */
    public int errorCode;
    public TextView titleView, detailsView;
    public AppCompatButton reportButton, skipButton, restartButton;

    /** Restarts the app from the splash screen; the restart button shows only when it is set. */
    public Runnable restartListener;

    /**
     * Must be non-null, since refreshReportButton reads its report set.
     */
    public SettingPreferences appState;

    public ErrorAppDialog(@NonNull Context context, SettingPreferences appState) {
        super(context);

        this.appState = appState;
    }

    /**
     * The setters only store values and onCreate reads them, so they must be called before the
     * dialog is first shown.
     */
    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public void setErrorDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }

    public void setRestartListener(Runnable restartListener) {
        this.restartListener = restartListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_error_app);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        titleView = findViewById(R.id.titleTv);
        detailsView = findViewById(R.id.detailsTv);

        reportButton = findViewById(R.id.reportBtn);
        skipButton = findViewById(R.id.skipBtn);
        restartButton = findViewById(R.id.restartBtn);

        // For example, errorCode 5 with errorTitle set shows errorTitle as the title but keeps the
        // message looked up for code 5 as the details.
        if (errorCode != 0) {
            titleView.setText(getContext().getString(R.string.error_2) + " #" + errorCode);
            detailsView.setText(TimeUtil.getErrorMessage(getContext(), errorCode) + "\n" + getContext().getString(R.string.error_contact_support, getContext().getString(R.string.error_email_address)));
        }

        if (errorTitle != null) {
            titleView.setText(errorTitle);
        }

        if (errorDetails != null) {
            detailsView.setText(errorDetails);
        }

        // Report appears only when a callback is set, and restart only when a restart is set.
        // Skip is always hidden.
        reportButton.setVisibility(errorCallback != null ? View.VISIBLE : View.GONE);
        reportButton.setOnClickListener(new SendErrorReportClickListener(this));
        skipButton.setVisibility(View.GONE);
        skipButton.setOnClickListener(new CloseErrorClickListener(this));
        restartButton.setVisibility(restartListener != null ? View.VISIBLE : View.GONE);
        restartButton.setOnClickListener(new RestartAppClickListener(this));

        // Runs after the title is final because it matches on the shown title text.
        refreshReportButton();

        setCancelable(false);
    }

    // The report button stays disabled for an error whose title was already reported
    public final void refreshReportButton() {
        // A title found in the report set disables the button and dims it to 40 percent opacity;
        // any other title leaves it enabled and fully opaque.
        boolean know = !appState.getReportSet().contains(((TextView) findViewById(R.id.titleTv)).getText().toString());
        reportButton.setEnabled(know);
        reportButton.setAlpha(know ? 1 : 0.4f);
    }

    public interface ErrorActionCallback {

    }

}
