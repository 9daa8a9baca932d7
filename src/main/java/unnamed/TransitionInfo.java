/*
 * Plain holder tying an animator to its name, captured values, target view and window; all fields
 * start null.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class TransitionInfo {
    public Animator animator;
    public String name;
    public ViewValues values;
    public ParentValues parentValues;
    public View targetView;
    public WindowId windowId;
}
