/*
 * Loader for the "historical" kind, which is used as the path segment placed before the location
 * id.
 */
package com.ixmeren.android.wsi.loader;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.weather.WeatherRequestKey;

public class HistoricalLoader extends Loader {

    public HistoricalLoader(AndroidApiCore api, String serviceId, WeatherRequestKey key) {
        super(api, serviceId, key, "historical");
    }
}
