/*
 * Hourly forecast key; equal only to other hourly keys for an equal location.
 */
package com.ixmeren.android.weather;

public class HourlyRequestKey extends WeatherRequestKey {

    public HourlyRequestKey(WeatherLocation location) {
        super(location);
    }
}
