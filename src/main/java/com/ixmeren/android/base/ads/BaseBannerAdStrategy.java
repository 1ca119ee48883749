/*
 * Base for one link of the ad chain. A subclass fills the container in populateAdContainer, then
 * either calls processSuccess to show it or calls next to hand the slot to the following strategy.
 * next goes through the application's AdController, which must therefore be set up before any slot
 * is filled.
 */
package com.ixmeren.android.base.ads;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;

public abstract class BaseBannerAdStrategy {

    /**
     * Not static, so each subclass logs under its own class name.
     */
    protected final Logger LOG = new Logger(getClass());

    private final NewsApplication app;

    public BaseBannerAdStrategy(NewsApplication app) {
        this.app = app;
    }

    public NewsApplication getApp() {
        return app;
    }

    /**
     * The screen width in dp.
     */
    public int getWidth() {
        // Example: 1080 pixels at density 3.0 gives 360 dp; the cast drops any fraction.
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / metrics.density);
    }

    public void removeView(View view) {
        // Runs at once rather than being queued with the controller for the activity's
        // destruction.
        new AdCleanupTask(view).run();
    }

    public void next(NewsActivity activity, AdProperties properties, AdPosition position, ViewGroup container) {
        app.getAdController().next(this, activity, properties, position, container);
    }

    public void processSuccess(NewsActivity activity, AdProperties properties, AdPosition position, ViewGroup container) {
        container.setVisibility(View.VISIBLE);
    }

    public abstract void populateAdContainer(NewsActivity activity, AdProperties properties, AdPosition position, ViewGroup container);

    public abstract boolean isReady();
}
