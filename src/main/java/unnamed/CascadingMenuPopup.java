package unnamed;

import android.content.Context;
import android.view.View;

/**
 * The menu popup of wide screens, where submenus would open beside it; menus here have none.
 */
public final class CascadingMenuPopup extends MenuPopup {
   public CascadingMenuPopup(Context context, View anchorView, int popupStyleAttr, boolean forceShowIcon) {
      super(context, popupStyleAttr);
   }
}
