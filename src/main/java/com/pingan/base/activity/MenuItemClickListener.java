/*
 * Hands a tapped menu item's title string to DetailActivity's menuClickListener if one is set, and
 * returns false so the click is not reported as consumed.
 */
package com.pingan.base.activity;

import android.view.MenuItem;

class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    final DetailActivity activity;

    MenuItemClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (activity.menuClickListener != null) {
            activity.menuClickListener.onClick(menuItem.getTitle().toString());
        }
        return false;
    }
}
