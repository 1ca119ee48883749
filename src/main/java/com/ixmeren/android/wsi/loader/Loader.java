/*
 * Each subclass fixes a kind string. load builds a request for that kind and a location id, parses
 * the response with the city lookup handler and reports to the completion handler set beforehand.
 * The weather key passed in is stored unchanged and returned by getOriginalKey, separate from the
 * request key that each load creates.
 */
package com.ixmeren.android.wsi.loader;

import android.net.Uri;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.news.R;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.Request;
import com.ixmeren.android.wsi.model.WsiResult;
import com.ixmeren.android.wsi.model.WsiWeather;

/**
 * Loads one kind of weather for a weather service location id.
 */
public abstract class Loader {

    private final AndroidApiCore api;
    private final String serviceId;
    private final WeatherRequestKey key;
    private final String kind;
    /**
     * load passes whatever is set at the moment of the call, null included.
     */
    private Request.CompletionHandler completionHandler;

    protected Loader(AndroidApiCore api, String serviceId, WeatherRequestKey key, String kind) {
        this.api = api;
        this.serviceId = serviceId;
        this.key = key;
        this.kind = kind;
    }

    public WeatherRequestKey getOriginalKey() {
        return key;
    }

    public void setCompletionHandler(Request.CompletionHandler completionHandler) {
        this.completionHandler = completionHandler;
    }

    public void load(String locationId) {
        // For example, kind "daily", location id "a b" and service id s give
        // base/daily/a%20b?serviceId=s; the anonymous class means this key equals only keys of its
        // own class with the same path.
        ApiRequestKey requestKey = new ApiRequestKey(api.getContext().getString(R.string.wsi_base_url) + "/" + kind + "/"
                + Uri.encode(locationId) + "?serviceId=" + Uri.encode(serviceId)) { };
        ApiRequest<WsiWeather, Void> request = new ApiRequest<>(requestKey, new WsiResult(requestKey));
        request.setValueHandler(new WsiCityLookupHandler());
        request.addCompletionHandler(completionHandler);
        api.performRequest(request);
    }
}
