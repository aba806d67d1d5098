/*
 * Once the reset animation ends, puts the timer ring back to start 270, sweep 0 and end 360.
 */
package app.ui.premium;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.valtavo.lib.view.CircleTimerView;

public class SweepResetEndListener extends AnimatorListenerAdapter {
    public final CircleTimerView timerView;

    public SweepResetEndListener(CircleTimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        timerView.startAngle = 270.0F;
        timerView.sweepAngle = 0;
        timerView.endAngle = 360.0F;
        // Assigning fields does not redraw by itself, so invalidate is needed to show the reset.
        timerView.invalidate();
    }
}
