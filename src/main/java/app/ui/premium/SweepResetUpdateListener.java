/*
 * Feeds each animated value to updateSweep with 360 as the first argument and true as the third,
 * unlike the other updaters, which pass false.
 */
package app.ui.premium;

import android.animation.ValueAnimator;

import com.valtavo.lib.view.CircleTimerView;

public final class SweepResetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final CircleTimerView timerView;

   public SweepResetUpdateListener(CircleTimerView timerView) {
      this.timerView = timerView;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      this.timerView.updateSweep(360.0f, (float)((Float) animation.getAnimatedValue()), true);
   }
}
