package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A speed-test phase's gauge, drawn in its activated colours while its phase runs.
 */
public class GaugeView extends TextView {
   public GaugeView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void activate() {
      setActivated(true);
   }

   public void deactivate() {
      setActivated(false);
   }
}
