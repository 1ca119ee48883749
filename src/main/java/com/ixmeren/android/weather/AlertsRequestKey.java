/*
 * As a class of its own, it keeps alerts keys unequal to other kinds of key for the same location.
 */
package com.ixmeren.android.weather;

public class AlertsRequestKey extends WeatherRequestKey {

    public AlertsRequestKey(WeatherLocation location) {
        super(location);
    }
}
