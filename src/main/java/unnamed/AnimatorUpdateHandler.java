/*
 * Applies each frame of a ValueAnimator to the owner's view, with mode choosing alpha, uniform
 * scale or vertical translation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
   public final int mode;
   public final AnimatedViewHolder owner;

   // Always uses the translation mode; the mode argument is not read.
   public AnimatorUpdateHandler(AnimatedViewHolder owner, int mode) {
      this.mode = 2;
      this.owner = owner;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      // Mode 0 sets alpha and mode 1 sets both scale axes from a Float value. Any other mode reads
      // an Integer and sets translationY, so the animator's value type must match the mode or the
      // cast throws ClassCastException.
      int mode = this.mode;
      if (mode != 0) {
         if (mode != 1) {
            int translation = (Integer)animator.getAnimatedValue();
            this.owner.view.setTranslationY(translation);
         } else {
            float scale = (Float)animator.getAnimatedValue();
            View view = this.owner.view;
            view.setScaleX(scale);
            view.setScaleY(scale);
         }
      } else {
         this.owner.view.setAlpha((Float)animator.getAnimatedValue());
      }
   }

   public AnimatorUpdateHandler(AnimatedViewHolder owner, int mode, byte unused) {
      this.mode = mode;
      this.owner = owner;
   }
}
