/*
 * Daily forecast key; equal only to other daily keys for an equal location.
 */
package com.ixmeren.android.weather;

public class DailyRequestKey extends WeatherRequestKey {

    public DailyRequestKey(WeatherLocation location) {
        super(location);
    }
}
