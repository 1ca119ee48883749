/*
 * The three layouts a menu display can take.
 */
package com.ixmeren.ns.manifest;

public enum MenuDisplayMode {
    TeaseView,
    ListView,
    WeatherMenuView
}
