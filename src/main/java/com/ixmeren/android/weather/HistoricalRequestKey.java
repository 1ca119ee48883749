/*
 * Historical averages key; its class separates it from other kinds at the same location.
 */
package com.ixmeren.android.weather;

public class HistoricalRequestKey extends WeatherRequestKey {

    public HistoricalRequestKey(WeatherLocation location) {
        super(location);
    }
}
