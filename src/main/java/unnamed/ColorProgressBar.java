package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A progress bar whose bar colour can be set.
 */
public class ColorProgressBar extends ProgressBar {
   public ColorProgressBar(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setColor(int color) {
      setProgressTintList(ColorStateList.valueOf(color));
   }
}
