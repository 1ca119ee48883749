/*
 * Supplies a feature module whose whole contribution is a fixed set of objects: intent builders
 * for activities and web pages, view-holder and fragment builders, run handlers for push and
 * rating, launch handlers, a push notification handler and an alert source builder. setContext
 * resolves the NewsApplication. getExtras creates the list on its first call and returns that same
 * list on every later call. The module reports priority 0.
 */
package com.ixmeren.android.news.app;

import android.content.Context;

import com.ixmeren.android.app.FeatureModule;
import com.ixmeren.android.base.app.IntentFactory;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.base.display.DisplayLaunchHandler;
import com.ixmeren.android.base.display.GooglePlayDisplaySuppressor;
import com.ixmeren.android.news.adpay.AdPayClassifiedHolder;
import com.ixmeren.android.news.adpay.AdPayClassifiedsFragment;
import com.ixmeren.android.news.adpay.AdPayMenuFragment;
import com.ixmeren.android.news.closings.ClosingsFragment;
import com.ixmeren.android.news.content.GalleryActivity;
import com.ixmeren.android.news.content.ImageDisplayHolder;
import com.ixmeren.android.news.content.NsAdminAlertSourceBuilder;
import com.ixmeren.android.news.content.StoryLaunchHandler;
import com.ixmeren.android.news.content.StoryListFragment;
import com.ixmeren.android.news.display.DisplayTitleHolder;
import com.ixmeren.android.news.display.FeaturedStoryHolder;
import com.ixmeren.android.news.display.LiveStreamActivity;
import com.ixmeren.android.news.display.MediumRectangleHolder;
import com.ixmeren.android.news.display.MenuFragment;
import com.ixmeren.android.news.display.MenuIntentBuilder;
import com.ixmeren.android.news.display.MultiCatFragment;
import com.ixmeren.android.news.display.StoryListHolder;
import com.ixmeren.android.news.navigation.DefaultNavigationComponentBuilder;
import com.ixmeren.android.news.push.DefaultPushNotificationHandler;
import com.ixmeren.android.news.push.PushRunHandler;
import com.ixmeren.android.news.radar.TrafficActivity;
import com.ixmeren.android.news.rate.RateRunHandler;
import com.ixmeren.android.news.ugc.UgcFragment;
import com.ixmeren.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class DefaultModule implements FeatureModule {

    private static final Logger LOG = new Logger(DefaultModule.class);

    /**
     * GooglePlayDisplaySuppressor captures this field when the extras list is first built, so
     * setContext has to run before the first getExtras or the suppressor receives null.
     */
    private NewsApplication app;

    /**
     * Null until the first getExtras call. After that the cached list is returned, so each object
     * is created once per module and a caller's changes to the returned list persist.
     */
    private List<Object> extras;

    @Override
    public void setContext(Context context) {
        app = NewsApplication.from(context);
    }

    @Override
    public List<Object> getExtras() {
        // The list is filled once and never rebuilt, so a later setContext call does not change
        // the application the suppressor already holds.
        if (extras == null) {
            extras = new ArrayList<Object>();
            extras.add(new LiveStreamActivity.IntentBuilder());
            extras.add(new GalleryActivity.IntentBuilder());
            extras.add(new IntentFactory.WebPageIntentBuilder());
            extras.add(new MenuIntentBuilder());
            extras.add(new TrafficActivity.IntentBuilder());
            extras.add(new GooglePlayDisplaySuppressor(app));
            extras.add(new ImageDisplayHolder.Builder());
            extras.add(new FeaturedStoryHolder.Builder());
            extras.add(new StoryListHolder.Builder());
            extras.add(new AdPayClassifiedHolder.Builder());
            extras.add(new DisplayTitleHolder.Builder());
            extras.add(new MediumRectangleHolder.Builder());
            extras.add(new DefaultNavigationComponentBuilder());
            extras.add(new PushRunHandler());
            extras.add(new RateRunHandler());
            extras.add(new AdPayClassifiedsFragment.Builder());
            extras.add(new AdPayMenuFragment.Builder());
            // The WebPageFragment.Builder in this module yields a fragment only for WebPage
            // displays and returns null for any other display.
            extras.add(new WebPageFragment.Builder());
            extras.add(new MultiCatFragment.Builder());
            extras.add(new MenuFragment.Builder());
            extras.add(new ClosingsFragment.Builder());
            extras.add(new UgcFragment.Builder());
            extras.add(new StoryListFragment.Builder());
            extras.add(new NsAdminAlertSourceBuilder());
            extras.add(new DefaultPushNotificationHandler());
            extras.add(new StoryLaunchHandler());
            extras.add(new DisplayLaunchHandler());
        }
        return extras;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
