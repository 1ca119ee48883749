/*
 * Result of a city lookup, whose value is a WsiWeather and which has no server error type.
 */
package com.ixmeren.android.wsi;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.wsi.model.WsiWeather;

public class WsiCityLookupResult extends ApiRequestResult<WsiWeather, Void> {

    public WsiCityLookupResult(ApiRequestKey key) {
        super(key);
    }
}
