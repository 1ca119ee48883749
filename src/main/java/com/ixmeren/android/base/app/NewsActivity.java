/*
 * Ties each screen to the application's services, reached through getApp. The order of hooks
 * matters: onCreate runs the app's run handlers before subclasses build their views, and the
 * banner is filled in onPostCreate, once subclass onCreate has set the layout that holds the slot.
 * Registration in onStart is paired with unregistration in onStop. Subclasses describe themselves
 * by overriding getAdProperties and constructPageInfo.
 */
package com.ixmeren.android.base.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmeren.android.base.ads.AdPosition;
import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.malcolm.api.MalcolmApi;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.content.AlertEvent;
import com.ixmeren.android.news.content.AlertItem;
import com.ixmeren.android.news.content.AlertManager;
import com.ixmeren.android.util.Logger;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity: on the bus while started, loads alerts when shown, fills its banner slot and
 * runs its ad cleanup tasks when it ends.
 */
public class NewsActivity extends FragmentActivity {

    protected final Logger LOG = new Logger(getClass());

    private ProgressManager progressManager;
    private AlertManager alertManager;

    /**
     * A separate anonymous subscriber holds the alert handler. It is registered in onStart and
     * removed in onStop next to the activity itself.
     */
    private final Object alertListener = new Object() {
        @Subscribe
        public void onAlerts(AlertEvent event) {
            showAlerts(event.getItems());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every activity calls this, but the application's started flag makes only the first call
        // do any work.
        getApp().runHandlers(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ViewGroup banner = findViewById(R.id.banner);
        // Layouts without a banner slot get no ad.
        if (banner != null) {
            getApp().getAdController().populate(this, getAdProperties(), AdPosition.BANNER, banner);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        safeRegister(this);
        safeRegister(alertListener);
        // Created on the first start and reused later, so every return to the screen reloads
        // alerts through the same manager.
        if (alertManager == null) {
            alertManager = new AlertManager(this);
        }
        alertManager.load();
    }

    @Override
    protected void onStop() {
        // Removed in reverse order of registration; Otto throws for an object that isn't
        // registered, so this relies on onStart having run.
        getApp().getBus().unregister(alertListener);
        getApp().getBus().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Detaches the ad views recorded for this instance before the activity is destroyed.
        getApp().getAdController().runCleanupTasks(this);
        super.onDestroy();
    }

    protected void showAlerts(List<AlertItem> items) {
        TextView bar = findViewById(R.id.alerts);
        if (bar != null) {
            List<String> titles = new ArrayList<String>();
            for (AlertItem item : items) {
                titles.add(item.getTitle());
            }
            // Example: titles A and B become two lines, A then B.
            bar.setText(TextUtils.join("\n", titles));
            // An empty alert list hides the bar instead of showing it blank.
            bar.setVisibility(titles.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public void safeRegister(Object listener) {
        getApp().getBus().register(listener);
    }

    public NewsApplication getApp() {
        return NewsApplication.from(this);
    }

    public MalcolmApi getApi() {
        return getApp().getApi();
    }

    public DisplayManager getDisplayManager() {
        return getApp().getDisplayManager();
    }

    /**
     * The display whose id the intent carries, or null.
     */
    public V2Display getIntentDisplay() {
        // -1 is the fallback when the extra is missing; it yields null unless some display has
        // that id.
        return getDisplayManager().getDisplayById(getIntent().getIntExtra(DisplayIntentBuilder.EXTRA_DISPLAY_ID, -1));
    }

    public ProgressManager getProgressManager() {
        // Created on first use and kept for the activity's life.
        if (progressManager == null) {
            progressManager = new ProgressManager(this);
        }
        return progressManager;
    }

    public AdProperties getAdProperties() {
        // A fresh, empty object on each call; subclasses override it to add keywords.
        return new AdProperties();
    }

    public PageInfo constructPageInfo() {
        PageInfo pageInfo = new PageInfo();
        // String.valueOf turns a null title into the text null rather than failing.
        pageInfo.setName(String.valueOf(getTitle()));
        return pageInfo;
    }
}
