/*
 * Drives the app's weather API against the local stub server and listens on the app's event bus.
 * Each load call returns a key, and the WsiResult posted under that key must name the city nearest
 * the given point and carry that city's data. setUp starts the server and registers the test so
 * the two subscribers collect results and count city lookups. check and settle then run the main
 * looper until those events arrive.
 */
package com.ixmeren.android.wsi;

import static com.ixmeren.stubs.StartApp.*;
import static org.junit.Assert.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.weather.WeatherApi;
import com.ixmeren.android.weather.WeatherLocation;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.wsi.model.WsiResult;
import com.ixmeren.android.wsi.model.WsiWeather;
import com.ixmeren.stubs.StubServer;
import com.squareup.otto.Subscribe;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WsiApiTest {
    final WeatherLocation oma = new WeatherLocation("Omaha", 41.2, -96), dsm = new WeatherLocation("DSM", 41.6, -93.5);
    final List<WsiResult> results = new ArrayList<>();
    int lookups;
    WeatherApi api;

    @Before
    public void setUp() {
        StubServer.start(StubServer.port());
        NewsApplication app = (NewsApplication) RuntimeEnvironment.getApplication();
        app.getBus().register(this);
        api = app.getWeatherApi();
    }

    @Subscribe
    public void on(WsiResult r) { results.add(r); }

    @Subscribe
    public void on(WsiCityLookupResult r) { lookups++; }

    /**
     * Returns the first collected result whose key equals k, so a result stays findable until
     * results is cleared, and gives null while none has arrived.
     */
    WsiWeather find(ApiRequestKey k) {
        for (WsiResult r : results) if (k.equals(r.getKey())) return r.getResponseValue();
        return null;
    }

    /**
     * Waits up to five seconds for k's result, then compares its service code and data with the
     * city's node for that kind in the same file the stub server answers from.
     */
    void check(ApiRequestKey k, String city, String kind) throws Exception {
        runUntil(() -> find(k) != null, 5000);
        assertEquals(city, find(k).getLocation().getServiceCode());
        assertEquals(new ObjectMapper().readTree(new File("stubs/server/data/weather.json")).path(city).get(kind), find(k).getData());
    }

    /**
     * Waits for the n-th lookup event, then runs 300 ms more so a late extra lookup would still be
     * counted.
     */
    void settle(int n) {
        runUntil(() -> lookups == n, 5000);
        runFor(300);
    }

    @Test
    public void loadsWeatherOfNearestCityUnderCallersKey() throws Exception {
        ApiRequestKey c = api.loadCurrentConditions(oma), d = api.loadDailyForecast(dsm), h = api.loadHourlyForecast(dsm),
                p = api.loadHistoricalAverages(dsm), a = api.loadAlerts(dsm);
        check(c, "OMA01", "current");
        check(d, "DSM01", "daily");
        check(h, "DSM01", "hourly");
        check(p, "DSM01", "historical");
        check(a, "DSM01", "alerts");
        // Five load calls gave five lookups, and the repeated Omaha call below must be answered
        // without a sixth.
        settle(5);
        results.clear();
        check(api.loadCurrentConditions(oma), "OMA01", "current");
        assertEquals(5, lookups);
    }

    @Test
    public void failedLookupLeavesLoaderWaitingUntilALaterOneSucceeds() throws Exception {
        // start returns the server setUp already runs on this port, so this stops it and the next
        // lookup fails.
        StubServer.start(StubServer.port()).stop();
        ApiRequestKey c = api.loadCurrentConditions(oma);
        try {
            settle(1);
            assertNull(find(c));
            assertTrue(ShadowLog.getLogsForTag("WsiApi").size() > 0);
        } finally {
            // stop removed the server from the registry, so this starts a new one for the later
            // steps.
            StubServer.start(StubServer.port());
        }
        ApiRequestKey d = api.loadDailyForecast(oma);
        // The key issued while the server was down is still answered once the later lookup
        // succeeds.
        check(c, "OMA01", "current");
        check(d, "OMA01", "daily");
    }
}
