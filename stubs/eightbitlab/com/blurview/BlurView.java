/*
 * Stand-in for eightbitlab's BlurView: a FrameLayout that, once set up with the root view behind it,
 * draws a blurred copy of what lies behind it (drawn small, then stretched with filtering; the blur
 * radius sets how small), under its overlay color, then its children. The blur is redrawn whenever
 * the view draws.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect bounds = new Rect();
    private final int[] rootLocation = new int[2];
    private final int[] location = new int[2];
    private ViewGroup root;
    private Drawable frameClearDrawable;
    private float radius = 16f;
    private int overlayColor = Color.TRANSPARENT;
    private Bitmap bitmap;
    private boolean capturing;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView setupWith(ViewGroup root) {
        this.root = root;
        setWillNotDraw(false);
        invalidate();
        return this;
    }

    public BlurView setFrameClearDrawable(Drawable drawable) {
        frameClearDrawable = drawable;
        return this;
    }

    public BlurView setBlurAlgorithm(RenderScriptBlur algorithm) {
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public BlurView setOverlayColor(int color) {
        overlayColor = color;
        return this;
    }

    public BlurView setBlurAutoUpdate(boolean autoUpdate) {
        return this;
    }

    public BlurView setHasFixedTransformationMatrix(boolean fixed) {
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // While the root is drawn into the blur, this view leaves itself out.
        if (!capturing) {
            super.draw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (root != null && getWidth() > 0 && getHeight() > 0) {
            float scale = 1f / Math.max(1f, radius);
            int width = Math.max(1, Math.round(getWidth() * scale));
            int height = Math.max(1, Math.round(getHeight() * scale));
            if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            bitmap.eraseColor(Color.TRANSPARENT);
            Canvas small = new Canvas(bitmap);
            root.getLocationInWindow(rootLocation);
            getLocationInWindow(location);
            small.scale(scale, scale);
            small.translate(rootLocation[0] - location[0], rootLocation[1] - location[1]);
            if (frameClearDrawable != null) {
                frameClearDrawable.setBounds(0, 0, root.getWidth(), root.getHeight());
                frameClearDrawable.draw(small);
            }
            capturing = true;
            try {
                root.draw(small);
            } finally {
                capturing = false;
            }
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, bounds, paint);
            canvas.drawColor(overlayColor);
        }
        super.dispatchDraw(canvas);
    }
}
