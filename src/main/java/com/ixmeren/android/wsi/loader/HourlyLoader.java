/*
 * Loader for the "hourly" kind; that word becomes the path segment placed before the location id.
 */
package com.ixmeren.android.wsi.loader;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.weather.WeatherRequestKey;

public class HourlyLoader extends Loader {

    public HourlyLoader(AndroidApiCore api, String serviceId, WeatherRequestKey key) {
        super(api, serviceId, key, "hourly");
    }
}
