/*
 * Reaches the NavigationActivity by casting the code dialog's activationListener to
 * NavigationListener, and opens the result dialog there; a listener of another type makes the cast
 * throw. The code entry dialog is dismissed at the end in every case that does not throw,
 * including when no listener is set.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.valtavo.lib.data.pojo.CodeActivationResponse;
import com.valtavo.lib.feature.naviagation.NavigationActivity;

import java.util.Objects;

import app.navigation.NavigationDismissListener;
import app.navigation.NavigationListener;
import vpn.uae.R;

/** Shows CodeActivatedDialog with the activation result, then dismisses the code dialog. */
public final class ShowActivationDialogTask implements Runnable {
    public final CodeActivationDialog dialog;
    public final CodeActivationResponse response;
    public ShowActivationDialogTask(CodeActivationDialog dialog, CodeActivationResponse response) {
        this.dialog = dialog; this.response = response;
    }
    @Override public final void run() {
        CodeActivationDialog self = dialog;
        CodeActivationResponse cr = response;

        CodeActivationDialog.ActivationCallback cb = self.activationListener;
        if (cb != null) {
            NavigationActivity act = ((NavigationListener) cb).activity;
            Objects.requireNonNull(act);
            // Shown before its text fields are filled, so a failure while filling dismisses
            // the dialog again.
            CodeActivatedDialog cd = new CodeActivatedDialog(act);
            // Set before show, so it also fires when the catch below dismisses the dialog.
            cd.setOnDismissListener(new NavigationDismissListener(act));
            cd.show();
            try {
                Context dCtx = cd.getContext();
                String validTill = dCtx.getString(R.string.code_activation_valid_till);
                String daysLeft = dCtx.getString(R.string.code_activation_days_left);
                // Keeps the text before the first space, so 'day time' shows as 'day'; a null date
                // throws into the catch.
                String datePart = cr.getActiveDate().split(" ")[0];
                String timePart = cd.formatDuration(cr.getActiveSeconds());
                // Once Html.fromHtml parses it, each label is followed by a line break and its
                // value in bold.
                String activeStr = validTill + " <br><b>" + datePart + "</b> ";
                String daysStr = daysLeft + " <br><b>" + timePart + "</b> ";
                ((TextView) cd.findViewById(R.id.tvActivatedDate)).setText(Html.fromHtml(activeStr));
                ((TextView) cd.findViewById(R.id.tvDaysLeft)).setText(Html.fromHtml(daysStr));
                cd.findViewById(R.id.gotItBtn).setOnClickListener(new DismissDialogClickListener(cd));
            } catch (Exception e) {
                cd.dismiss();
            }
        }
        self.dismiss();
    }
}
