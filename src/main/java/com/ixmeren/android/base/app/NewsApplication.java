/*
 * Builds the process-wide services once in onCreate and hands them out through getters; from
 * reaches it from any context. Creation order matters: the bus comes first because the API is
 * given it, the weather API is given the main API, and the display manager comes last. The display
 * manager's constructor parses the manifest with the API's mapper.
 */
package com.ixmeren.android.base.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.ixmeren.android.ads.verve.VerveBannerAdStrategy;
import com.ixmeren.android.api.SafeBus;
import com.ixmeren.android.app.FeatureManager;
import com.ixmeren.android.base.ads.AdController;
import com.ixmeren.android.malcolm.api.MalcolmApi;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.app.DefaultModule;
import com.ixmeren.android.weather.WeatherApi;
import com.ixmeren.android.wsi.WsiApi;

public class NewsApplication extends Application {

    private SafeBus bus;
    private MalcolmApi api;
    private WeatherApi weatherApi;
    private FeatureManager featureManager;
    private AdController adController;
    private LocalConfig localConfig;
    private TemplateEngine templateEngine;
    private DisplayManager displayManager;
    /**
     * Set by the first runHandlers call and never cleared, so it lasts as long as the process.
     */
    private boolean started;

    public static NewsApplication from(Context context) {
        // The cast assumes this class is the process's Application; any other application class
        // throws ClassCastException.
        return (NewsApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created once, so every post from another thread goes through the same main-looper
        // handler.
        final Handler main = new Handler(Looper.getMainLooper());
        // results of background requests are posted through the main looper
        bus = new SafeBus() {
            @Override
            public void post(final Object event) {
                // Events posted on the main thread are delivered at once, before post returns.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    super.post(event);
                } else {
                    // From other threads, such as the request executor's, the event is queued and
                    // delivered later on the main thread, so subscribers always run there.
                    main.post(() -> super.post(event));
                }
            }
        };

        api = new MalcolmApi(this, bus, getString(R.string.malcolm_base_path), getString(R.string.malcolm_api_key));
        // The lambda turns a location into a latitude and longitude pair.
        weatherApi = new WsiApi(this, api, location -> Pair.create(location.getLatitude(), location.getLongitude()),
                getString(R.string.wsi_service_id));
        featureManager = new FeatureManager(this, new DefaultModule());
        // The chain holds one strategy, so a slot it can't fill is hidden.
        adController = new AdController(new VerveBannerAdStrategy(this, getResources().getInteger(R.integer.verve_category),
                getString(R.string.verve_keyword), getString(R.string.verve_module)));
        localConfig = new LocalConfig(this);
        templateEngine = new TemplateEngine();
        displayManager = new DisplayManager(this);
    }

    /**
     * Runs the run handlers once, with the first activity of the app's process.
     */
    public void runHandlers(NewsActivity activity) {
        if (!started) {
            // Set before the loop, so even a handler that throws doesn't cause the handlers to run
            // again.
            started = true;
            for (RunHandler handler : featureManager.getExtrasOfType(RunHandler.class)) {
                handler.run(activity);
            }
        }
    }

    public SafeBus getBus() { return bus; }

    public MalcolmApi getApi() { return api; }

    public WeatherApi getWeatherApi() { return weatherApi; }

    public FeatureManager getFeatureManager() { return featureManager; }

    public AdController getAdController() { return adController; }

    public LocalConfig getLocalConfig() { return localConfig; }

    public TemplateEngine getTemplateEngine() { return templateEngine; }

    public DisplayManager getDisplayManager() { return displayManager; }
}
