/*
 * On each frame of the animator that StartAngleEndListener starts, passes its fixed endAngle and
 * the current value, running from -startAngle to 0, to the timer view's updateSweep.
 */
package app.ui.premium;

import android.animation.ValueAnimator;

public final class TimerRingUpdater implements ValueAnimator.AnimatorUpdateListener {
   public final StartAngleEndListener owner;
   public final float endAngle;

   public TimerRingUpdater(StartAngleEndListener owner, float endAngle) {
      this.owner = owner;
      this.endAngle = endAngle;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      owner.timerView.updateSweep(this.endAngle, (Float)animation.getAnimatedValue(), false);
   }
}
