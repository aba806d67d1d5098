/*
 * Bottom-anchored, full-width dialog with no title that announces a new version. Its message is
 * new_version_message formatted with the app name. rate_text and close_button get
 * UpdateDialogClickListener with codes 0 and 1. The dialog cannot be cancelled by back or an
 * outside touch.
 */
package com.valtavo.lib.feature.naviagation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valtavo.lib.R;

public class UpdateAppDialog extends Dialog {
    public static final int DEFAULT_STATE = 0;
    /**
     * Read only in onCreate, which runs on the first show, so it must be set before then.
     */
    public boolean canSkip;

    public UpdateAppDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires window features to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.update_app_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Changes to the window attributes are made after the layout calls so the window sits at
        // the bottom of the screen.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        String message = String.format(getContext().getResources().getString(R.string.new_version_message),
                getContext().getResources().getString(R.string.app_name));
        ((TextView) (findViewById(R.id.message)))
                .setText(message);
        findViewById(R.id.rate_text).setOnClickListener(
                new UpdateDialogClickListener(this, 0));
        findViewById(R.id.rate_text).setVisibility(canSkip ? View.VISIBLE : View.GONE);
        findViewById(R.id.close_button).setOnClickListener(
                new UpdateDialogClickListener(this, 1));
        this.setCancelable(false);
    }
}
