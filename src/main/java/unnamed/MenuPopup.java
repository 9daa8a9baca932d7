package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A popup window that lists a menu's items below its anchor view; epicenterBounds is where its
 * enter animation grows from.
 */
public abstract class MenuPopup {
   public final Context context;
   public final PopupWindow window;
   public Rect epicenterBounds;
   public MenuBuilder menu;
   public View anchorView;
   public int gravity;
   public int horizontalOffset;
   public int verticalOffset;

   MenuPopup(Context context, int popupStyleAttr) {
      this.context = context;
      this.window = new PopupWindow(context, null, popupStyleAttr);
      window.setFocusable(true);
   }

   public void addMenu(MenuBuilder menu) {
      this.menu = menu;
   }

   public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
      window.setOnDismissListener(listener);
   }

   public void setAnchorView(View anchorView) {
      this.anchorView = anchorView;
   }

   /**
    * This popup has no submenus to report, so the callback is not kept.
    */
   public void setCallback(MenuPresenterCallback callback) {
   }

   public void setOverlapAnchor(boolean overlapAnchor) {
      window.setOverlapAnchor(overlapAnchor);
   }

   public void setGravity(int gravity) {
      this.gravity = gravity;
   }

   public boolean isShowing() {
      return window.isShowing();
   }

   /**
    * The menu has no header title to show.
    */
   public void setShowTitle(boolean showTitle) {
   }

   public void setHorizontalOffset(int x) {
      horizontalOffset = x;
   }

   public void setVerticalOffset(int y) {
      verticalOffset = y;
   }

   public void show() {
      ListView list = new ListView(context);
      list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, menu.items));
      window.setContentView(list);
      window.setEpicenterBounds(epicenterBounds);
      window.showAsDropDown(anchorView, horizontalOffset, verticalOffset, gravity);
   }
}
