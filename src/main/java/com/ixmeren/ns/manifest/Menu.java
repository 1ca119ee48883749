/*
 * Menu settings for a display, with TeaseView named as the default display mode.
 */
package com.ixmeren.ns.manifest;

public class Menu {

    public static final MenuDisplayMode DEFAULT_DISPLAYMODE = MenuDisplayMode.TeaseView;

    public MenuDisplayMode DisplayMode;
}
