/*
 * Loader for the "current" kind, which is used as the path segment placed before the location id.
 */
package com.ixmeren.android.wsi.loader;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.weather.WeatherRequestKey;

public class CurrentLoader extends Loader {

    public CurrentLoader(AndroidApiCore api, String serviceId, WeatherRequestKey key) {
        super(api, serviceId, key, "current");
    }
}
