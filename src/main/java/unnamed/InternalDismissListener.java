/*
 * Forwards a popup window's dismissal to the MenuPopupHelper given at construction by calling its
 * dismiss method.
 */
package unnamed;

import android.widget.PopupWindow;

/**
 * Tells the MenuPopupHelper that its popup closed.
 */
public final class InternalDismissListener implements PopupWindow.OnDismissListener {
   public final MenuPopupHelper helper;

   public InternalDismissListener(MenuPopupHelper helper) {
      this.helper = helper;
   }

   @Override
   public void onDismiss() {
      helper.dismiss();
   }
}
