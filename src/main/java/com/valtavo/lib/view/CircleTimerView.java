/*
 * Draws a square circular progress ring and turns an input angle in degrees into the arc shown.
 * setStartAngle either sets the arc at once or starts a ValueAnimator whose listeners are handed
 * this view, and updateSweep moves the arc part of the way toward endAngle. Both the direct path
 * and updateSweep map an angle a to startAngle = (a + 270) mod 360 and sweepAngle = 360 - a, so
 * the arc they set ends at the top of the circle (270°). onDraw reads these fields and paints the
 * background ring, the gradient arc, an optional glow dot and the inner track, in that order.
 * Nothing in the constructor calls initPaints, so until it runs the paints keep default widths and
 * colors.
 */
package com.valtavo.lib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.valtavo.lib.App;

import app.ui.premium.StartAngleEndListener;
import app.ui.premium.StartAngleUpdateListener;
import app.ui.premium.SweepResetEndListener;
import app.ui.premium.SweepResetUpdateListener;

import vpn.uae.R;

public class CircleTimerView extends View {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    public interface OnePlusAnimator
    {

    }

    /**
     * Gradient arc paint; onDraw creates its SweepGradient shader and rebuilds it whenever
     * isFullSweep changes.
     */
    public Paint progressPaint= new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Paint for the small dot drawn at the top once the sweep exceeds 350°.
     */
    public Paint glowPaint= new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Inner full-circle paint, drawn last so it lies over the progress arc.
     */
    public Paint trackPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int measuredSize = 0;
    /**
     * Canvas degrees run clockwise from 3 o'clock, so 270 is the top. Only reset writes endAngle
     * in this class, and updateSweep moves the arc toward it.
     */
    public float startAngle = 270f;
    public float sweepAngle = 0;
    public float endAngle = 360f;

    public CircleTimerView(Context context, AttributeSet attrs) {
        super(context,attrs);
        new Handler();
    }

    /**
     * Converts strokeWidthDp to pixels with the screen density. Progress, glow and background get
     * twice strokeWidthPx and the track gets it once: 15 dp at density 2.0 gives strokeWidthPx 30,
     * so the arcs are 60 px wide and the track is 30 px.
     */
    public void initPaints()
    {
        // On television the ring is thicker, 20 dp instead of 15; this has to come before the
        // pixel conversion below.
        if (App.isTelevision()) {
            strokeWidthDp = 20;
        }
        float scale = getResources().getDisplayMetrics().density;
        strokeWidthPx = strokeWidthDp* scale;
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidthPx*2);
        glowPaint.setStyle(Paint.Style.STROKE);
        glowPaint.setStrokeWidth(strokeWidthPx*2);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidthPx);

        trackPaint.setColor(backTransColor);
        trackPaint.setPathEffect( new CornerPathEffect( 50f ) );
        progressPaint.setPathEffect( new CornerPathEffect( 50f ) );
        // Round caps make both ends of the arc semicircular.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        glowPaint.setPathEffect( new CornerPathEffect( 50f ) );
        glowPaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidthPx*2);
        backgroundPaint.setColor(backColor);
    }

    /**
     * True for an empty arc (0) or a nearly closed one (350° or more); onDraw picks the gradient
     * rotation from this and caches the answer in gradientRotated.
     */
    public boolean isFullSweep()
    {
        if(sweepAngle==0 || sweepAngle>=350)
        {
            return true;
        }

        return false;
    }

    public float strokeWidthDp=15f;
    /**
     * Drawing bounds, built lazily on the first onDraw from the size at that moment and kept
     * afterwards.
     */
    public RectF progressRect = null;
    public RectF glowRect = null;
    public RectF trackRect=null;
    public float strokeWidthPx;
    public Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF backgroundRect=null;
    /**
     * Holds isFullSweep() from when the shaders were last built; a mismatch makes onDraw rebuild
     * them.
     */
    public boolean gradientRotated=false;
    /**
     * Instance initializers run right after super(...) in the constructor, so getResources()
     * already has a context here.
     */
    public int gradientColor1 =getResources().getColor(R.color.colorGradient1);
    public int gradientColor2 =getResources().getColor(R.color.colorGradient2);
    public int gradientColor3 =getResources().getColor(R.color.colorGradient3);
    public int gradientColor4 =getResources().getColor(R.color.colorGradient4);

    public int backColor=getResources().getColor(R.color.colorGradientBack);
    public int backTransColor=getResources().getColor(R.color.colorGradientBackTrans);

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        // Inset of 1.5 stroke widths: with strokeWidthPx 30, the 60 px progress stroke is centered
        // 45 px in and spans 15 to 75 px, leaving a 15 px margin.
        double dHalfStroke = 1.5 * strokeWidthPx;
        float fHalfStroke = (float) dHalfStroke;
        if (progressRect == null) {

            progressRect = new RectF(fHalfStroke,
                                     fHalfStroke,
                                     width - fHalfStroke,
                                     height - fHalfStroke);


            glowRect=new RectF(fHalfStroke,
                               fHalfStroke,
                               width - fHalfStroke,
                               height - fHalfStroke);


        }

        // Shaders are rebuilt only on the first draw or when the arc crosses between full/empty
        // and partial, not on every frame.
        if(progressPaint.getShader()==null || gradientRotated!=isFullSweep()) {

            // Both axes use half the measured height as the center, which is the true center
            // because onMeasure keeps the view square. The colors run from gradientColor4 to
            // gradientColor1, the reverse of the glow.
            progressPaint.setShader(
                    new SweepGradient((getMeasuredHeight() / 2), (getMeasuredHeight() / 2),
                            new int[]{gradientColor4,gradientColor3,gradientColor2, gradientColor1, },
                            new float[]{0, .33f, .66f, 1}) {
                        {
                            // The anonymous subclass's initializer rotates the gradient by 270°
                            // when the sweep is full or empty and by 281° otherwise, and records
                            // which case it used.
                            gradientRotated = isFullSweep();
                            float degrees = gradientRotated ? 270f : 281f;
                            Matrix gradientMatrix = new Matrix();
                            gradientMatrix.preRotate(degrees, (getMeasuredHeight() / 2), (getMeasuredHeight() / 2));
                            setLocalMatrix(gradientMatrix);
                        }
                    });

            glowPaint.setShader(
                    new SweepGradient((getMeasuredHeight() / 2), (getMeasuredHeight() / 2),
                            new int[]{gradientColor1, gradientColor2, gradientColor3,gradientColor4},
                            new float[]{0, .33f, .66f, 1}) {
                        {
                            // The glow gradient always uses 282°, yet it also records isFullSweep
                            // into gradientRotated.
                            gradientRotated = isFullSweep();
                            float degrees = 282f;
                            Matrix gradientMatrix = new Matrix();
                            gradientMatrix.preRotate(degrees, (getMeasuredHeight() / 2), (getMeasuredHeight() / 2));
                            setLocalMatrix(gradientMatrix);
                        }
                    });
        }



        // Inset 2 stroke widths: with strokeWidthPx 30, the 30 px track spans 45 to 75 px,
        // covering the inner half of the progress band.
        if (trackRect == null) {
            trackRect = new RectF(strokeWidthPx*2,
                                  strokeWidthPx*2,
                                  width - strokeWidthPx*2,
                                  height - strokeWidthPx*2);
        }

        // Uses the same bounds and width as the progress arc, so the full ring sits under the
        // whole progress band.
        if(backgroundRect==null)
        {
            backgroundRect=new RectF(fHalfStroke,
                                     fHalfStroke,
                                     width - fHalfStroke,
                                     height - fHalfStroke);
        }

        // Sweeps strictly between 330 and 359 are written back to the field as 330 (345 becomes
        // 330); 359 and 360 pass unchanged.
        if (sweepAngle > 330 && sweepAngle < 359) {
            sweepAngle = 330;
        }

        canvas.drawArc(backgroundRect, 0f, 360f, false, backgroundPaint);

        canvas.drawArc(progressRect, startAngle, sweepAngle, false, progressPaint);



        // After the clamp above, only a sweep of 359 or more gets here; the 0.5° round-capped arc
        // at 270° paints a dot at the top.
        if(sweepAngle>350)
           {
            canvas.drawArc(glowRect,270,0.5f,false,glowPaint);

           }


        canvas.drawArc(trackRect, 0f, 360f, false, trackPaint);


    }

    /**
     * Angle from the previous setStartAngle call, used to skip repeats and to measure the size of
     * a jump.
     */
    public float lastStartAngle=0f;

    /**
     * 360 - angle becomes the sweep. A repeated non-zero angle is ignored. A jump of more than 10°
     * to an angle inside (0, 350) is animated, 360 with a partial arc runs a 1 s reset animation,
     * and anything else is applied at once. Every path except the early return updates
     * lastStartAngle.
     */
    public void setStartAngle(float angle)
    {
        if(lastStartAngle==angle && angle!=0f)
        {
            return;
        }
        float maxDiff=30;

        if(Math.abs(lastStartAngle-angle)>10.0f && angle<350.0f && angle>0f) {

            // mul is 0 below 35°, otherwise 30/(360 - angle): angle 200 gives 0.1875 and angle 300
            // gives 0.5. The animator runs from 1 down to -mul, and StartAngleEndListener also
            // receives mul.
            float mul=angle<35f?0:(maxDiff/(360-angle));

            // Duration grows with the distance to endAngle: 1300 ms below 90, then 1.3, 1.5 and
            // 1.7 times that. With endAngle 360 and angle 200, diff is 160 and the duration is
            // 1690 ms; a diff of 360 or more keeps the factor at 1.
            float diff=endAngle-angle;
            float durMul=1f;

            if(diff<90.0f)
            {
                durMul=1f;

            }

            else

            if(diff<180.0f)
            {
                durMul=1.3f;

            }

            else

            if(diff<270.0f)
            {
                durMul=1.5f;

            }

            else

            if(diff<360.0f)
            {
                durMul=1.7f;

            }





                ValueAnimator anim = ValueAnimator.ofFloat(1.0f, -mul).setDuration((int) (1300f * durMul));
            anim.addUpdateListener(new StartAngleUpdateListener(this,angle));
            anim.addListener(new StartAngleEndListener(this,mul,angle));
            anim.start();
        }
        else

        if(angle==360.0f && sweepAngle!=0.0f && sweepAngle!=360.0f) {

            ValueAnimator anim = ValueAnimator.ofFloat(0f, 1.0f).setDuration(1000);
            anim.addUpdateListener(new SweepResetUpdateListener(this));
            anim.addListener(new SweepResetEndListener(this));
            anim.start();

        }
        else {


            // Angle 30 gives start 300 and sweep 330; angle 120 gives start 30 and sweep 240. Both
            // end at 270.
            if (angle < 90) {
                startAngle = 270f + angle;
            }

            if (angle >= 90) {
                startAngle = angle - 90f;
            }

            lastStartAngle = angle;

            sweepAngle = 360 - angle;
            invalidate();
        }

        lastStartAngle=angle;

    }

    /**
     * Normally moves angle toward endAngle by the fraction mul; with back true it moves from
     * endAngle toward 360 instead. The result is clamped to 25..357, mapped like setStartAngle and
     * redrawn with postInvalidate, which may be called off the UI thread.
     */
    public final void updateSweep(float angle,float mul,boolean back)
    {

        // While App.isConnected is false, only back calls are applied.
        if(!App.isConnected)
        {
            if(!back)
            {
                return;
            }
        }

        float target = endAngle;

        if(back) {
            angle = endAngle;
            target = 360.0f;
        }

        // Linear interpolation: angle 200, endAngle 360 and mul 0.5 give 280, so start is 190 and
        // sweep is 80.
        angle= (target - angle) * mul + angle;



        // Keeps the sweep between 3 and 335 degrees; onDraw's clamp then draws 335 as 330.
        if(angle<25f)
        {
            angle=25f;
        }

        if(angle>357f)
        {
            angle=357f;
        }


        if(angle<90)
        {
            startAngle = 270f + angle;
        }

        if(angle>=90) {
            startAngle = angle - 90f;
        }

        sweepAngle = 360 - angle;
        postInvalidate();


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sides take the smaller measured side, which keeps the ring circular and lets onDraw
        // center gradients on height/2 alone.
        measuredSize=Math.min(getMeasuredWidth(),getMeasuredHeight());
        setMeasuredDimension(measuredSize, measuredSize);


    }



    /**
     * Back to the empty ring at once: start 270, no sweep, end 360, and no angle set yet.
     */
    public void reset() {
        startAngle = 270f;
        sweepAngle = 0;
        endAngle = 360f;
        lastStartAngle = 0f;
        invalidate();
    }

    public void setOnePlusAnimator(OnePlusAnimator onePlusAnimator) {
        this.onePlusAnimator = onePlusAnimator;
    }

    public OnePlusAnimator onePlusAnimator;
}
