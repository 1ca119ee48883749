/*
 * Supplies the base menu fragment for Menu displays; its builder returns a fragment only for a
 * non-null Menu display whose menu display mode is not WeatherMenuView.
 */
package com.ixmeren.android.news.display;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.ns.manifest.MenuDisplayMode;
import com.ixmeren.ns.manifest.V2Display;

/**
 * Renders a menu view for Menu displays that are not weather menus.
 */

public class MenuFragment extends BaseMenuFragment<DisplayActivity> {

    public static class Builder implements DisplayFragmentBuilder {

        public static final String TYPE = "Menu";

        @Override
        public MenuFragment build(V2Display parentDisplay) {
            // Settings.Menu is read only after the type check passes, so a Menu display must carry
            // menu settings; any other display gets null.
            return (parentDisplay != null && TYPE.equals(parentDisplay.DisplayType) &&
                    parentDisplay.Settings.Menu.DisplayMode != MenuDisplayMode.WeatherMenuView) ?
                    new MenuFragment() : null;
        }
    }

}
