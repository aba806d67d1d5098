/*
 * After a first animation ends, starts a 700 ms second one from -startAngle to 0, whose frames go
 * to TimerRingUpdater and whose end goes to TimerEndListener.
 */
package app.ui.premium;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.valtavo.lib.view.CircleTimerView;

public class StartAngleEndListener extends AnimatorListenerAdapter {
    public final CircleTimerView timerView;
    public final float startAngle;
    public final float endAngle;

    public StartAngleEndListener(CircleTimerView timerView, float startAngle, float endAngle) {
        this.timerView = timerView;
        this.startAngle = startAngle;
        this.endAngle = endAngle;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // With startAngle 0 nothing more runs, so TimerEndListener never stores endAngle; with 90
        // the values run from -90 to 0.
        if (startAngle != 0) {
            ValueAnimator animator = ValueAnimator.ofFloat(-startAngle, 0f).setDuration(700);
            animator.addUpdateListener(new TimerRingUpdater(this, endAngle));
            animator.addListener(new TimerEndListener(this));
            animator.start();
        }
    }
}
