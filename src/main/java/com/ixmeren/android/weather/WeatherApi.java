/*
 * Declares what a weather provider must offer: per-location loads that each return the key to
 * match on their result, a radar tile provider load that returns no key, and a legend builder that
 * fills a container for a radar sequence.
 */
package com.ixmeren.android.weather;

import android.view.ViewGroup;

import com.ixmeren.android.weather.radar.RadarSequence;
import com.ixmeren.android.web.ApiRequestKey;

/**
 * Loads weather for a location. Each load returns at once the key that its result will carry
 * on the bus.
 */
public interface WeatherApi {

    ApiRequestKey loadAlerts(WeatherLocation location);

    ApiRequestKey loadCurrentConditions(WeatherLocation location);

    ApiRequestKey loadHistoricalAverages(WeatherLocation location);

    ApiRequestKey loadHourlyForecast(WeatherLocation location);

    ApiRequestKey loadDailyForecast(WeatherLocation location);

    void loadRadarTileProviders();

    void buildLegend(RadarSequence sequence, ViewGroup container);
}
