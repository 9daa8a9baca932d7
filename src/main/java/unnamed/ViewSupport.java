package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/** View helpers' shared state: per-view extras that go away with their views. */
public final class ViewSupport {
   public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();
}
