/*
 * Shows a title-less rating dialog that fills the screen width and reports rating changes through
 * RatingChangeListener. onCreate sets the window size, wires a dismiss control and, on one
 * platform level, adjusts the rating bar's touch behaviour by reflection.
 */
package com.valtavo.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsSeekBar;
import android.widget.TextView;

import com.valtavo.lib.SettingPreferences;
import com.valtavo.lib.util.MotionEventGuard;

import java.lang.reflect.Field;

public class RateUsDialog extends Dialog implements View.OnClickListener {
    public static final int DEFAULT_INDEX;
    public CustomRatingBar ratingBar;

    static {
        DEFAULT_INDEX = 0;
    }

    public final SettingPreferences settings;

    public RateUsDialog(Context context, SettingPreferences settings) {
        super(context);
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        // Dismissal happens only for the view with this id, which onCreate registers as the click
        // target.
        if (v.getId() == 2131427697)
            dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131624021);
        try {
            Window window = getWindow();
            if (window != null) {
                // Uses MATCH_PARENT width and WRAP_CONTENT height, with a transparent background
                // so the layout's own shape shows. Failures here are printed and the dialog
                // carries on.
                window.setLayout(-1, -2);
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        MotionEventGuard.install(this);
        this.ratingBar = findViewById(2131427698);
        ((TextView)findViewById(2131427697)).setOnClickListener(this);
        // Only on API 24, writes 0.6 into the private AbsSeekBar field mTouchProgressOffset of the
        // rating bar. Any reflection failure is printed and ignored.
        if (Build.VERSION.SDK_INT == 24) {
            try {
                Field field = AbsSeekBar.class
                        .getDeclaredField("mTouchProgressOffset");
                field.setAccessible(true);
                field.set(this.ratingBar, Float.valueOf(0.6F));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        this.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
    }
}
