/*
 * Runs when the ring's second animation ends. If App.timerPulseEnabled is set it pulses the
 * dashboard's timer text, and in every case it stores the final endAngle on the timer view.
 */
package app.ui.premium;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.valtavo.lib.App;
import com.valtavo.lib.view.CircleTimerView;

import com.valtavo.lib.feature.dashboard.DashboardCallback;
import com.valtavo.lib.feature.dashboard.DashboardFragment;

public class TimerEndListener extends AnimatorListenerAdapter {
    public final StartAngleEndListener owner;

    public TimerEndListener(StartAngleEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        CircleTimerView timerView = owner.timerView;
        if (App.timerPulseEnabled) {
            CircleTimerView.OnePlusAnimator listener = timerView.onePlusAnimator;
            if (listener != null) {
                // The timer listener must be a DashboardCallback, or this cast throws.
                DashboardFragment fragment = ((DashboardCallback) listener).fragment;
                // Pulse the timer text once, growing and shrinking back
                Animation pulse = new ScaleAnimation(1.0F, 1.3F, 1.0F, 1.3F,
                        Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.4F);
                pulse.setDuration(400L);
                pulse.setRepeatMode(Animation.REVERSE);
                // One reverse repeat grows the text to 1.3× over 400 ms and shrinks it back over
                // another 400 ms, pivoting at 50% across and 40% down.
                pulse.setRepeatCount(1);
                TextView timerText = fragment.getTimerText();
                if (timerText != null) {
                    timerText.startAnimation(pulse);
                }
            }
        }
        // Runs even when no pulse played, so the view keeps the target angle.
        owner.timerView.endAngle = owner.endAngle;
    }
}
