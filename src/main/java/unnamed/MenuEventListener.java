/*
 * Callback contract through which a menu reports item clicks and updates.
 */
package unnamed;

import android.view.MenuItem;

/**
 * Listener for menu-related events.
 */
public interface MenuEventListener {
   void onMenuItemClick(MenuBuilder menu, MenuItem menuItem);

   void onMenuUpdated(MenuBuilder menu, MenuEntry event);
}
