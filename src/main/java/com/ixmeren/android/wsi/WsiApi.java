/*
 * Adapts the weather request interface to a service that addresses locations by its own id. Each
 * load method builds a typed key and matching loader and hands it to performLocationRequest. That
 * either runs the loader at once with a cached location id, or parks it in pending and starts a
 * city lookup from the location's coordinates. When a lookup completes,
 * CityLookupCompletionHandler stores the id and resolveLocationRequests starts every parked loader
 * whose location now has one. Loader results are converted with their original key and posted on
 * the core's bus. The radar and legend methods do nothing.
 */
package com.ixmeren.android.wsi;

import android.content.Context;
import android.util.Pair;
import android.view.ViewGroup;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.weather.AlertsRequestKey;
import com.ixmeren.android.weather.CurrentRequestKey;
import com.ixmeren.android.weather.DailyRequestKey;
import com.ixmeren.android.weather.HistoricalRequestKey;
import com.ixmeren.android.weather.HourlyRequestKey;
import com.ixmeren.android.weather.WeatherApi;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.weather.WeatherLocationProvider;
import com.ixmeren.android.weather.WeatherRequestKey;
import com.ixmeren.android.weather.radar.RadarSequence;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.Request;
import com.ixmeren.android.wsi.loader.AlertLoader;
import com.ixmeren.android.wsi.loader.CurrentLoader;
import com.ixmeren.android.wsi.loader.DailyLoader;
import com.ixmeren.android.wsi.loader.HistoricalLoader;
import com.ixmeren.android.wsi.loader.HourlyLoader;
import com.ixmeren.android.wsi.loader.Loader;
import com.ixmeren.android.wsi.loader.WsiCityLookupHandler;
import com.ixmeren.android.wsi.model.WsiResult;
import com.ixmeren.android.wsi.model.WsiWeather;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WsiApi implements WeatherApi {
    private static final Logger LOG = new Logger(WsiApi.class);

    private final AndroidApiCore api;
    /**
     * Ids stay cached for the life of this object and are keyed by WeatherLocation, so matching
     * depends on that class's equals and hashCode.
     */
    private final Map<WeatherLocation, String> locationIds = new HashMap<WeatherLocation, String>();
    private final WeatherLocationProvider locationProvider;
    /**
     * Keyed by request key: a second request with an equal key, made before the lookup finishes,
     * replaces the first parked loader.
     */
    private final Map<WeatherRequestKey, Loader> pending = new HashMap<WeatherRequestKey, Loader>();
    private final String serviceId;
    private final Context context;

    public WsiApi(Context context, AndroidApiCore api, WeatherLocationProvider locationProvider, String serviceId) {
        this.context = context;
        this.api = api;
        this.locationProvider = locationProvider;
        this.serviceId = serviceId;
    }

    @Override
    public ApiRequestKey loadAlerts(WeatherLocation location) {
        // The key is returned before any data arrives; callers match it against the event posted
        // later by ConversionCompletionHandler.
        WeatherRequestKey key = new AlertsRequestKey(location);

        performLocationRequest(new AlertLoader(api, serviceId, key));

        return key;
    }

    @Override
    public ApiRequestKey loadCurrentConditions(WeatherLocation location) {
        WeatherRequestKey key = new CurrentRequestKey(location);

        performLocationRequest(new CurrentLoader(api, serviceId, key));

        return key;
    }

    @Override
    public ApiRequestKey loadHistoricalAverages(WeatherLocation location) {
        WeatherRequestKey key = new HistoricalRequestKey(location);

        performLocationRequest(new HistoricalLoader(api, serviceId, key));

        return key;
    }

    @Override
    public ApiRequestKey loadHourlyForecast(WeatherLocation location) {
        WeatherRequestKey key = new HourlyRequestKey(location);

        performLocationRequest(new HourlyLoader(api, serviceId, key));

        return key;
    }

    @Override
    public ApiRequestKey loadDailyForecast(WeatherLocation location) {
        WeatherRequestKey key = new DailyRequestKey(location);

        performLocationRequest(new DailyLoader(api, serviceId, key));

        return key;
    }

    @Override
    public void loadRadarTileProviders() { }

    @Override
    public void buildLegend(RadarSequence sequence, ViewGroup container) { }

    public ApiRequestKey lookupCity(WeatherLocation location) {
        Pair<Double, Double> coords = locationProvider.getCoordinates(location);

        // The lookup sends the coordinates, not the location itself; the returned id is stored
        // under the original location by the completion handler.
        ApiRequestKey key = new WsiCityLookupKey(context, serviceId, coords.first, coords.second);
        ApiRequestResult<WsiWeather, Void> result = new WsiCityLookupResult(key);
        ApiRequest<WsiWeather, Void> request = new ApiRequest<>(key, result);
        // Replaces the value handler the result built by default, so the response is parsed as
        // WsiWeather.
        request.setValueHandler(new WsiCityLookupHandler());
        request.addCompletionHandler(new CityLookupCompletionHandler(location));

        api.performRequest(request);

        return key;
    }

    public void performLocationRequest(Loader loader) {
        WeatherRequestKey key = loader.getOriginalKey();
        // The conversion handler is attached before either branch, so results reach the bus
        // whether the loader runs now or after a lookup.
        loader.setCompletionHandler(new ConversionCompletionHandler(key));
        String locationId = locationIds.get(key.getLocation());

        // Parking the loader before calling lookupCity means that, even if the lookup completes
        // before this method returns, resolveLocationRequests can still find it. Each parked
        // request starts its own lookup, so two requests for one location look it up twice.
        if(locationId == null) {
            pending.put(key, loader);
            lookupCity(key.getLocation());
        } else {
            loader.load(locationId);
        }
    }

    public void resolveLocationRequests() {
        // Removing through the iterator lets resolved entries leave the map during the scan;
        // entries whose location still has no id stay parked.
        Iterator<Map.Entry<WeatherRequestKey, Loader>> iter = pending.entrySet().iterator();
        while(iter.hasNext()) {
            Map.Entry<WeatherRequestKey, Loader> entry = iter.next();

            String locationId = locationIds.get(entry.getKey().getLocation());
            if(locationId != null) {
                entry.getValue().load(locationId);
                iter.remove();
            }
        }
    }

    private class CityLookupCompletionHandler implements Request.CompletionHandler {
        private final WeatherLocation location;

        CityLookupCompletionHandler(WeatherLocation location) {
            this.location = location;
        }

        @Override
        public void onComplete(ApiRequestResult result) {
            try {
                // A failed lookup, a null value or a value of another type lands in the catch. No
                // id is then stored, and that location's loaders stay pending until a later
                // request triggers a lookup that succeeds.
                String locationId = ((WsiWeather)result.getResponseValue()).getLocation().getServiceCode();
                locationIds.put(location, locationId);
                resolveLocationRequests();
            } catch(Exception e) {
                LOG.e("Error finding id for city", e);
            }
        }
    }

    private class ConversionCompletionHandler implements Request.CompletionHandler {
        private final WeatherRequestKey key;

        public ConversionCompletionHandler(WeatherRequestKey key) {
            this.key = key;
        }

        @Override
        public void onComplete(ApiRequestResult result) {
            // Results that are not WsiResult are dropped without a post; otherwise the key kept
            // from the load call is passed to convert.
            if(result instanceof WsiResult) {
                api.getBus().post(((WsiResult)result).convert(key));
            }
        }
    }
}
