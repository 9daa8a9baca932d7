package unnamed;

import android.view.View;

/**
 * Owner of a view that AnimatorUpdateHandler fades, scales or slides (a bottom bar's layout).
 */
public class AnimatedViewHolder {
   public View view;
}
