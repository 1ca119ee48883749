/*
 * Claims Menu displays that are not weather menus and picks the activity from the menu display
 * mode. TeaseView opens DisplayActivity, and every other mode opens MenuListActivity.
 */
package com.ixmeren.android.news.display;

import android.content.Context;
import android.content.Intent;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayIntentBuilder;
import com.ixmeren.ns.manifest.Menu;
import com.ixmeren.ns.manifest.MenuDisplayMode;
import com.ixmeren.ns.manifest.V2Display;

/**
 * Builds an Intent for a display that may be described as a Menu, choosing the activity
 * from the menu display mode.
 */

public class MenuIntentBuilder extends DisplayIntentBuilder {

    @Override
    public boolean canBuild(V2Display display) {

        // The display must be non-null; its settings are read only once the type matches Menu.
        return MenuFragment.Builder.TYPE.equals(display.DisplayType) &&
                display.Settings.Menu.DisplayMode != MenuDisplayMode.WeatherMenuView;
    }

    @Override
    protected Intent getBaseIntent(Context ctx, V2Display display) {

        // The default stays in place when the mode is null or when reading the settings path
        // throws.
        MenuDisplayMode displayMode = Menu.DEFAULT_DISPLAYMODE;

        try {
            if (display.Settings.Menu.DisplayMode != null ) {
                displayMode = display.Settings.Menu.DisplayMode;
            }
        } catch (Exception e) {
            // invalid display settings, assign default view
        }

        Intent intent;

        // Only TeaseView is special-cased; every other mode, the default included, goes through
        // the default branch.
        switch (displayMode) {

            case TeaseView :
                intent = new Intent(ctx, DisplayActivity.class);
                break;

            default:
                intent = new Intent(ctx, MenuListActivity.class);
                break;
        }

        return intent;
    }

}
