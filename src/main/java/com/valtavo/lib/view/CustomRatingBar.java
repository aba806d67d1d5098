/*
 * Rating bar that draws a pulsing circle near its top-right on every frame. onDraw draws the bar
 * and steps scale by 0.02 toward 0 or 1, reversing at either end. It then scales the canvas about
 * a point near the right edge, schedules the next frame and draws circleBitmap, which the
 * constructor builds from R.drawable.circle.
 */
package com.valtavo.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

import vpn.uae.R;

public class CustomRatingBar extends AppCompatRatingBar {

    public Bitmap circleBitmap;

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // scale and scaleDirection start at 0, so the first frame sets the direction to 1; one
        // pulse from 0 to 1 and back takes 100 frames.
        scale += 0.02f * scaleDirection;
        if (scale <= 0.0f) {
            scaleDirection = 1;
            scale = 0.0f;
        } else if (scale >= 1.0f) {
            scaleDirection = -1;
            scale = 1.0f;
        }
        // The pivot lies 20 px right of and 50 px below the bitmap's top-left corner at (width -
        // 100, 70).
        canvas.scale(scale, scale, getMeasuredWidth() - 80, 120);
        // Asking for the next frame here keeps the pulse running as long as the view keeps
        // drawing.
        postInvalidateOnAnimation();
        canvas.drawBitmap(circleBitmap, getMeasuredWidth() - 100, 70, null);
    }

    public float scale;
    public int scaleDirection;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable selector = getResources().getDrawable(R.drawable.circle);
        Bitmap bitmap;
        // A drawable that is not a bitmap is rasterized at its intrinsic size into an ARGB_8888
        // bitmap.
        if (selector instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) selector).getBitmap();
        } else {
            bitmap = Bitmap.createBitmap(selector.getIntrinsicWidth(),
                    selector.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            selector.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            selector.draw(canvas);
        }
        circleBitmap = bitmap;
    }
}
