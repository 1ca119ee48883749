/*
 * Holds a WsiWeather response in the web layer's request result type, with Void as its second type
 * argument. convert re-keys a finished result under a WeatherRequestKey.
 */
package com.ixmeren.android.wsi.model;

import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

public class WsiResult extends ApiRequestResult<WsiWeather, Void> {

    public WsiResult(ApiRequestKey key) {
        super(key);
    }

    /**
     * Carries over the value, code, local error and both status flags, so a failed or incomplete
     * lookup stays that way under the new key.
     */
    public WsiResult convert(WeatherRequestKey key) {
        WsiResult converted = new WsiResult(key);
        converted.setResponseValue(getResponseValue());
        converted.setResponseCode(getResponseCode());
        converted.setLocalError(getLocalError());
        converted.setSuccessful(isSuccessful());
        converted.setCompleted(isCompleted());
        return converted;
    }
}
