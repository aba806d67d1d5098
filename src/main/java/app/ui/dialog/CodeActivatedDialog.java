/*
 * Shows a centered confirmation dialog that back and outside taps cannot close, and offers a
 * helper that turns seconds into a duration in a single unit.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import vpn.uae.R;

public class CodeActivatedDialog extends Dialog {

    public CodeActivatedDialog(@NonNull Context context) {
        super(context);
    }
    /**
     * Picks the largest whole unit and truncates: 90000 gives "1 Days", 7200 gives "2 Hours", 120
     * gives "2 Minutes", and anything under 60 gives an empty string. The unit word is always
     * plural.
     */
    public final String convertSecondsToTime(long seconds) {
        String timeString = "";

        if (TimeUnit.SECONDS.toDays(seconds) > 0){
            timeString = TimeUnit.SECONDS.toDays(seconds)  + " Days";
        }
        else if (TimeUnit.SECONDS.toHours(seconds) > 0){
            timeString = TimeUnit.SECONDS.toHours(seconds)  + " Hours";
        }
        else if (TimeUnit.SECONDS.toMinutes(seconds) > 0) {
            timeString = TimeUnit.SECONDS.toMinutes(seconds) + " Minutes";
        }

        return timeString;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_code_activated);


        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().getAttributes().gravity = Gravity.CENTER;


        // Nothing in this class dismisses the dialog, so closing it is left to the code that holds
        // it.
        setCancelable(false);
    }
}
