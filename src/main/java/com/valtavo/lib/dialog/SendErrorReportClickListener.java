/*
 * Sends an error report for an ErrorAppDialog by email. It builds a SEND intent from the dialog's
 * details and records the dialog's errorTitle with a timestamp in its SettingPreferences. It then
 * opens a chooser and calls refreshReportButton.
 */
package com.valtavo.lib.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.valtavo.lib.App;

import com.valtavo.lib.SettingPreferences;

import java.util.Objects;
import java.util.Set;

import vpn.uae.R;

public final class SendErrorReportClickListener implements View.OnClickListener {
    public final ErrorAppDialog dialog;

    public SendErrorReportClickListener(ErrorAppDialog dialog) { this.dialog = dialog; }

    @Override
    public final void onClick(View view) {
        ErrorAppDialog d = this.dialog;
        Objects.requireNonNull(d);
        String details = "";
        // A missing or non-TextView details view leaves the body starting with an empty string.
        try {
            details = ((TextView) d.findViewById(R.id.detailsTv)).getText().toString();
        } catch (Exception ignored) {}

        Intent emailIntent = new Intent("android.intent.action.SEND");
        emailIntent.putExtra("android.intent.extra.EMAIL",
                new String[]{d.getContext().getString(R.string.error_email_address)});
        // Example: package p, version 1.2 and errorCode 7 give 'p 1.2 Error #7'.
        String subject = d.getContext().getPackageName()
                + " " + App.versionName + " Error #" + d.errorCode;
        emailIntent.putExtra("android.intent.extra.SUBJECT", subject);
        String body = details + "\n\n"
                + d.getContext().getPackageName() + " " + App.versionName + "\n"
                + App.advertisingId;
        emailIntent.putExtra("android.intent.extra.TEXT", body);
        SettingPreferences ps = d.appState;
        Object errorId = d.errorTitle;
        // String.valueOf stores a null title as the text 'null'.
        String key = String.valueOf(errorId);
        Set<String> set = ps.getReportSet();
        set.add(key);
        ps.prefs.edit().putLong("key_report_set_time", System.currentTimeMillis()).apply();
        ps.prefs.edit().putStringSet("key_report_set", set).apply();
        // The mailto SENDTO selector limits the chooser to email apps, while the SEND intent keeps
        // the extras.
        Intent selectorIntent = new Intent("android.intent.action.SENDTO");
        selectorIntent.setData(Uri.parse("mailto:"));
        emailIntent.setSelector(selectorIntent);

        d.getContext().startActivity(Intent.createChooser(emailIntent, "Send email..."));
        // A null errorCallback throws here, after the report is recorded and the chooser started.
        Objects.requireNonNull(d.errorCallback);
        d.refreshReportButton();
    }
}
