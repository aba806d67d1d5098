/*
 * Forwards a fixed angle and each animated value to CircleTimerView.updateSweep with false; the
 * animator must produce Float values or the cast fails.
 */
package app.ui.premium;

import android.animation.ValueAnimator;

import com.valtavo.lib.view.CircleTimerView;

public final class StartAngleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final CircleTimerView timerView;
   public final float angle;

   public StartAngleUpdateListener(CircleTimerView timerView, float angle) {
      this.timerView = timerView;
      this.angle = angle;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      this.timerView.updateSweep(angle, (Float)animation.getAnimatedValue(), false);
   }
}
