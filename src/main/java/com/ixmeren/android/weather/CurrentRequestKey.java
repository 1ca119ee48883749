/*
 * Current-conditions key; its class alone sets it apart from other kinds for the same location.
 */
package com.ixmeren.android.weather;

public class CurrentRequestKey extends WeatherRequestKey {

    public CurrentRequestKey(WeatherLocation location) {
        super(location);
    }
}
