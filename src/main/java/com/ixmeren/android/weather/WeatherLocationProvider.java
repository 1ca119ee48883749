package com.ixmeren.android.weather;

import android.util.Pair;

/**
 * Gives the latitude and longitude of a location.
 */
public interface WeatherLocationProvider {
    Pair<Double, Double> getCoordinates(WeatherLocation location);
}
