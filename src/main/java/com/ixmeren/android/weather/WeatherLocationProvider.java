/*
 * Maps a weather location to a pair of coordinates.
 */
package com.ixmeren.android.weather;

import android.util.Pair;

public interface WeatherLocationProvider {
    Pair<Double, Double> getCoordinates(WeatherLocation location);
}
