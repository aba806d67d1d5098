/*
 * Full-width, untitled dialog anchored to the bottom that asks the user to update the app, with
 * the app name inserted into the title format string. The update button goes to
 * RateAppClickListener. The skip button dismisses through DialogDismissClickListener and shows
 * only when the dialog is skippable. Back presses and outside taps cannot cancel it.
 */
package app.navigation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import vpn.uae.R;

public class UpdateDialog extends Dialog {
    /**
     * Fixed at construction; false hides the skip button, so only the update action remains.
     */
    public boolean skippable;

    public UpdateDialog(Context context, boolean skippable) {
        super(context);
        this.skippable = skippable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_app);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own drawing show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        ((TextView) findViewById(R.id.dialog_title)).setText(String.format(getContext().getResources().getString(R.string.needs_update),
                getContext().getResources().getString(R.string.app_name)));
        findViewById(R.id.skip_button).setOnClickListener(new DialogDismissClickListener(this));
        findViewById(R.id.skip_button).setVisibility(skippable ? View.VISIBLE : View.GONE);
        findViewById(R.id.update_button).setOnClickListener(new RateAppClickListener(this));
        setCancelable(false);
    }
}
