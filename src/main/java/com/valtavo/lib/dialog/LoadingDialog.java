package com.valtavo.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import vpn.uae.R;

/**
 * The centred, dimmed "loading" box that the navigation screen shows while a request runs; it
 * cannot be closed with back or an outside tap.
 */
public class LoadingDialog extends Dialog {
    public int textResId = R.string.loading;
    public TextView loadingText;

    public LoadingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be removed before the view is set on the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 0.51 dims the content behind to roughly half brightness. setAttributes is
            // required for the change to take effect.
            layoutParams.dimAmount = 0.51f;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setGravity(Gravity.CENTER);
        }
        // Keeps the loader from closing on back press or outside touches.
        setCancelable(false);
        loadingText = findViewById(R.id.tvLoading);
        loadingText.setText(textResId);
    }
}
