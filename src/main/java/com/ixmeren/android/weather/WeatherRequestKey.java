/*
 * Base of the per-kind weather keys: the subclass supplies the kind and the location supplies the
 * place.
 */
package com.ixmeren.android.weather;

import com.ixmeren.android.web.ApiRequestKey;

/**
 * The key of one kind of weather for a location: keys of the same kind and location are equal.
 */
public abstract class WeatherRequestKey extends ApiRequestKey {

    private final WeatherLocation location;

    protected WeatherRequestKey(WeatherLocation location) {
        // The path is null; equality and hashing below use the class and the location instead.
        super(null);
        this.location = location;
    }

    public WeatherLocation getLocation() {
        return location;
    }

    @Override
    public boolean equals(Object o) {
        // A key whose location is null throws NullPointerException when equals runs.
        return o != null && o.getClass() == getClass() && location.equals(((WeatherRequestKey) o).location);
    }

    @Override
    public int hashCode() {
        return location.hashCode();
    }
}
