package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The menu popup of narrow screens: one list.
 */
public final class StandardMenuPopup extends MenuPopup {
   public StandardMenuPopup(Context context, MenuBuilder menu, View anchorView, int popupStyleAttr, boolean forceShowIcon) {
      super(context, popupStyleAttr);
   }
}
