/*
 * Shows a centered, non-cancelable dialog with the start date and the remaining time of an
 * activated code. onCreate inflates the layout and sets up the window. setData then fills the two
 * text views from a CodeActivationResponse as small HTML snippets and wires the close button,
 * relying on the views that onCreate inflated.
 */
package com.valtavo.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valtavo.lib.R;
import com.valtavo.lib.data.pojo.CodeActivationResponse;

import java.util.concurrent.TimeUnit;

public class CodeActivatedStatusDialog extends Dialog {
    public CodeActivatedStatusDialog(@NonNull Context context) {
        super(context);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * Reports the largest unit with a nonzero whole count and drops the rest: 90000 seconds gives
     * "1 Days", 7200 gives "2 Hours", 150 gives "2 Minutes". Anything under 60, including zero or
     * a negative value, gives an empty string.
     */
    private String secondsToDays(long seconds) {

        if (TimeUnit.SECONDS.toDays(seconds) > 0L) {
            return TimeUnit.SECONDS.toDays(seconds) + " Days";
        } else if (TimeUnit.SECONDS.toHours(seconds) > 0L) {
            return TimeUnit.SECONDS.toHours(seconds) + " Hours";
        } else if (TimeUnit.SECONDS.toMinutes(seconds) > 0L) {
            return TimeUnit.SECONDS.toMinutes(seconds) + " Minutes";
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_code_active_status);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().gravity = Gravity.CENTER;

        // Back press and outside taps do nothing; the close button wired in setData is the way
        // out.
        setCancelable(false);
    }

    /**
     * Any failure, such as a null date or a null response, dismisses the dialog again, as its
     * close button would; with setCancelable(false) it could not be closed by the user otherwise.
     */
    public void  setData(CodeActivationResponse data){
        try {
            String activeDateString = getContext().getString(R.string.str_active_date);
            String activeTimeString = getContext().getString(R.string.str_active_time);

            // Only the text before the first space of the active date is kept, so "A B" becomes
            // "A". Html.fromHtml turns <br> into a line break before the value and <b> into bold.
            String str_active_date = activeDateString + " <br><b>"+ data.getActiveDate().split(" ")[0] + "</b> ";
            String str_active_time = activeTimeString + " <br><b>"+ secondsToDays(data.getActiveSeconds()) + "</b> ";

            TextView activeDate = (TextView) findViewById(R.id.active_date);
            activeDate.setText(Html.fromHtml(str_active_date));
            TextView activeTime = (TextView) findViewById(R.id.active_time);
            activeTime.setText(Html.fromHtml(str_active_time));

            View closeBtn = findViewById(R.id.close_btn);
            closeBtn.setOnClickListener(this::onCloseClicked);
        } catch (Exception error){
            dismiss();
        }

    }
}
