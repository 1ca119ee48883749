/*
 * An immutable named point that serves as the identity of weather requests. Two locations are
 * equal only when name, latitude and longitude all match, so request keys built from them match
 * too.
 */
package com.ixmeren.android.weather;

public class WeatherLocation {

    private final String name;
    private final double latitude;
    private final double longitude;

    public WeatherLocation(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WeatherLocation)) {
            return false;
        }
        WeatherLocation other = (WeatherLocation) o;
        // String.valueOf lets a null name take part in the comparison without a
        // NullPointerException.
        return String.valueOf(name).equals(String.valueOf(other.name))
                && latitude == other.latitude && longitude == other.longitude;
    }

    @Override
    public int hashCode() {
        // Combines the three hashes with the multiplier 31: h = (hName * 31 + hLat) * 31 + hLon.
        return (String.valueOf(name).hashCode() * 31 + Double.valueOf(latitude).hashCode()) * 31 + Double.valueOf(longitude).hashCode();
    }
}
