/*
 * Builds and shows a menu popup anchored to a view, choosing a cascading or a standard popup from
 * the screen's smallest real dimension. getPopup creates the popup lazily and caches it, copying
 * the anchor, callback, overlap flag and gravity at creation time. Changes to those fields
 * therefore reach only a popup built after dismiss has cleared the cache. show positions the
 * cached popup from optional offsets and sets its epicenter before displaying it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import meteor.test.and.grade.internet.connection.speed.R;

public class MenuPopupHelper {
    public final Context context;
    public final MenuBuilder menu;

    public final boolean forceShowIcon;
    public final int popupStyleAttr;

    public View anchorView;
    public MenuPopup popup;
    public MenuPresenterCallback callback;
    public boolean overlapAnchor;
    public int gravity = Gravity.START;
    /**
     * A single listener instance is attached to every popup this helper creates.
     */
    public final InternalDismissListener internalDismissListener = new InternalDismissListener(this);
    public PopupWindow.OnDismissListener dismissListener;

    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView,
                           boolean forceShowIcon, int popupStyleAttr, int popupStyleRes) {
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.forceShowIcon = forceShowIcon;
        this.popupStyleAttr = popupStyleAttr;
    }

    public final MenuPopup getPopup() {
        if (popup == null) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            // The smaller of the real width and height is used, so rotating the device does not
            // change the choice; a 1080x2340 screen gives 1080.
            int smallestWidth = Math.min(point.x, point.y);
            // The threshold resource is read in pixels, so it is compared directly with the
            // display size.
            int minSmallestWidthCascading = context.getResources().getDimensionPixelSize(
                    R.dimen.abc_cascading_menus_min_smallest_width);
            MenuPopup result;
            // Wide enough screens get cascading submenus, others a single standard popup
            if (smallestWidth >= minSmallestWidthCascading) {
                result = new CascadingMenuPopup(context, anchorView, popupStyleAttr, forceShowIcon);
            } else {
                result =
                        new StandardMenuPopup(context, menu, anchorView, popupStyleAttr, forceShowIcon);
            }
            result.addMenu(menu);
            result.setOnDismissListener(internalDismissListener);
            result.setAnchorView(anchorView);
            result.setCallback(callback);
            result.setOverlapAnchor(overlapAnchor);
            result.setGravity(gravity);

            popup = result;
        }
        return popup;
    }

    public final boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * Closes a showing popup, whose dismiss listener calls back here; clearing the cache makes
     * the next getPopup build a fresh popup from the current field values.
     */
    public void dismiss() {
        // When nothing is showing, the cache is cleared and the external listener is notified
        // directly.
        if (isShowing()) {
            popup.window.dismiss();
            return;
        }
        popup = null;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public final void show(int x, int y, boolean useOffsets, boolean showTitle) {
        MenuPopup popup = getPopup();
        popup.setShowTitle(showTitle);
        if (useOffsets) {
            // Gravity is resolved against layout direction, so START on a right-to-left anchor
            // counts as RIGHT; then x=300 with a 100-pixel anchor becomes 200.
            if ((Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                x -= anchorView.getWidth();
            }
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
            final float scale = context.getResources().getDisplayMetrics().density;
            // Half of 48 density-scaled pixels; at density 2.0 this is 48, giving a 96-pixel
            // square centred on the offset point.
            final int halfTouchSlop = (int) (48 * scale / 2);
            popup.epicenterBounds = new Rect(x - halfTouchSlop, y - halfTouchSlop, x + halfTouchSlop, y + halfTouchSlop);
        }
        popup.show();
    }
}
