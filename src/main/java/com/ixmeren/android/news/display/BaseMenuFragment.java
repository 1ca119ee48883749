/*
 * Shows the current display's child displays as a staggered grid of teasers. onReady registers a
 * bus listener once and calls loadDisplays. That method asks for a channel for each visible
 * StoryList child that has a feed config and records each request in pending. As results arrive
 * they are removed from pending, and successful channels are stored by feed config. When
 * drawPending is set and pending is empty, showDisplays rebuilds the adapter. It adds an optional
 * title, the child teasers with their channels and one MediumRectangle ad, then marks progress as
 * ready.
 */
package com.ixmeren.android.news.display;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragment;
import com.ixmeren.android.base.display.DisplayTeaser;
import com.ixmeren.android.base.widget.LastItemDecoration;
import com.ixmeren.android.malcolm.api.MalcolmChannelRequestResult;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.widget.AdaptingStaggeredGridLayoutManager;
import com.ixmeren.android.news.widget.StaggeredItemDecoration;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders a menu view as a list of teasers for the child displays of the current display.
 */

public class BaseMenuFragment<A extends DisplayActivity> extends DisplayFragment<A> {

    /**
     * Message logged when a channel result reports failure.
     */
    private static final String CHANNEL_ERROR = "Could not load channel";

    private RecyclerView recycler;
    private ChannelLoadListener channelLoadListener;

    /**
     * Outstanding channel requests, keyed by request key, with the feed config each one was made
     * for; drawing waits until this is empty.
     */
    private final Map<ApiRequestKey, String> pending = new HashMap<ApiRequestKey, String>();
    /**
     * Loaded channels keyed by feed config; failed or never-requested feeds have no entry, which
     * makes showDisplays skip their story lists.
     */
    private final Map<String, Channel> channels = new HashMap<String, Channel>();

    /**
     * Set at the start of each load and cleared once a draw runs, so a load leads to at most one
     * draw.
     */
    private boolean drawPending;
    private boolean showTitle = false;
    /**
     * Reset at the start of each draw so that exactly one ad teaser is added per draw.
     */
    private boolean adInjected;
    private DisplayTeaserAdapter adapter;

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Subclasses may override this to use another layout, but it must still contain a RecyclerView
     * with id recycler.
     */
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.menu_fragment, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflateView(inflater, container);

        recycler = v.findViewById(R.id.recycler);
        recycler.addItemDecoration(new StaggeredItemDecoration(getNewsActivity()));
        recycler.addItemDecoration(new LastItemDecoration(getNewsActivity()));

        // With no activity the adapter is null, the recycler gets no layout manager and
        // showDisplays does nothing.
        adapter = buildAdapter();

        if (adapter != null) {
            recycler.setLayoutManager(new AdaptingStaggeredGridLayoutManager(getNewsActivity()));
            recycler.setAdapter(adapter);
        }

        return v;
    }

    protected DisplayTeaserAdapter buildAdapter() {
        return (getNewsActivity() != null) ? new DisplayTeaserAdapter(getNewsActivity()) : null;
    }

    public DisplayTeaserAdapter getTeaserAdapter() {
        return adapter;
    }

    protected void clearAdapter() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Unregisters every holder the adapter registered on the bus.
            adapter.cleanUp();
        }

        if (channelLoadListener != null) {
            getApp().getBus().unregister(channelLoadListener);
        }
    }

    @Override
    public void onReady() {

        super.onReady();

        // onReady may run more than once; the listener is created and registered only the first
        // time, and each later call just reloads.
        if (channelLoadListener == null) {
            channelLoadListener = new ChannelLoadListener();
            getNewsActivity().safeRegister(channelLoadListener);
        }

        loadDisplays();
    }

    /**
     * Channel listener that is invoked for StoryList menu items.
     */

    private class ChannelLoadListener {

        @Subscribe
        public void onChannelLoaded(MalcolmChannelRequestResult result) {

            // Results for requests this fragment did not make, or has already handled, are not in
            // pending and are ignored.
            String feedConfig = pending.get(result.getKey());

            if (feedConfig != null) {

                // The key is removed before the readiness check so that the last outstanding
                // result lets pending become empty.
                pending.remove(result.getKey());

                if (result.isSuccessful()) {
                    channels.put(feedConfig, result.getResponseValue());
                } else {
                    // A failed channel is not stored, so its story list is left out of the draw
                    // rather than holding the draw back.
                    LOG.e(CHANNEL_ERROR, result.getLocalError());
                }

                showDisplaysIfReady();
            }
        }

    }

    /**
     * Loads child displays, sending network requests for any panes that need additional data
     * to display. Any data is indexed in the pending structure and drawn once the results
     * are returned.
     */

    public void loadDisplays() {

        // Set before the loop so that, if no requests are queued, the showDisplaysIfReady call at
        // the end draws at once.
        drawPending = true;
        getNewsActivity().getProgressManager().setLoading();

        for (V2Display childDisplay : getChildDisplays()) {

            if (!isSuppressed(childDisplay)) {

                if ("StoryList".equals(childDisplay.DisplayType)) {

                    String feedConfig = childDisplay.FeedConfig;

                    // A blank feed config sends no request; such a story list then finds no
                    // channel and is skipped when drawing.
                    if (!StringUtil.isBlank(feedConfig)) {
                        ApiRequestKey key = getApi().loadChannel(feedConfig);
                        pending.put(key, feedConfig);
                    }
                }
            }
        }

        showDisplaysIfReady();
    }

    protected List<V2Display> getChildDisplays() {

        List<V2Display> displays;

        try {
            // Any exception while reading the child list, for example a missing display, yields an
            // empty list and so an empty menu.
            displays = getNewsActivity().getV2Display().ChildDisplays;
        } catch (Exception e) {
            displays = new ArrayList<V2Display>();
        }

        return displays;
    }

    /**
     * Checks for info necessary to draw this fragment, drawing it if the condition has
     * been met.
     */

    public void showDisplaysIfReady() {

        // If the activity is gone, drawPending stays true, so a later call can still draw once an
        // activity is present.
        if (drawPending && pending.isEmpty()) {
            if (getNewsActivity() != null) {
                drawPending = false;
                showDisplays();
            }
        }
    }

    /**
     * Generates views for each child, then renders on the parent view. Explicitly removes loading
     * indicator.
     */

    @SuppressWarnings("ConstantConditions")
    public void showDisplays() {

        if (adapter != null) {

            clearAdapter();
            adInjected = false;

            if (showTitle) {
                // The title teaser takes no index and does not count toward the ad position.
                DisplayTeaser dt = new DisplayTeaser("Title", getNewsActivity().getV2Display());
                prepareDisplayTeaser(dt);
                adapter.add(dt);
            }

            int displayCount = 0;

            for (V2Display display : getChildDisplays()) {

                if (isSuppressed(display)) {
                    continue;
                }

                DisplayTeaser displayTeaser = new DisplayTeaser(display);
                prepareDisplayTeaser(displayTeaser);
                // The index counts only the teasers that are shown, not the title or the ad;
                // skipped story lists do not use up an index.
                displayTeaser.setIndex(displayCount);

                if (displayTeaser.getType().equals("StoryList")) {

                    Channel channel = channels.get(display.FeedConfig);

                    // story lists without stories are skipped and not counted
                    if (channel == null || channel.getStories().isEmpty()) {
                        continue;
                    }

                    displayTeaser.setChannel(channel);
                    adapter.add(displayTeaser);

                } else {
                    adapter.add(displayTeaser);
                }

                displayCount++;

                // The ad follows the third counted teaser; with children A through E it goes
                // title, A, B, C, ad, D, E.
                if (displayCount == 3) {
                    injectAd();
                }
            }

            // With fewer than three counted teasers the ad goes at the end; otherwise this call
            // does nothing because adInjected is already set.
            injectAd();

            getNewsActivity().getProgressManager().setReady();
        }
    }

    private void injectAd() {

        // Guards against a second ad in the same draw.
        if (!adInjected && adapter != null) {

            DisplayTeaser displayTeaser = new DisplayTeaser("MediumRectangle");
            prepareDisplayTeaser(displayTeaser);

            adapter.add(displayTeaser);

            adInjected = true;
        }
    }

    @Override
    public boolean isLoaded() {
        // Always reports loaded, regardless of any requests still outstanding.
        return true;
    }

    protected DisplayTeaserAdapter getAdapter() {
        return adapter;
    }

    /**
     * Used both when loading and when drawing, so both passes skip the same children.
     */
    private boolean isSuppressed(V2Display display) {
        return getNewsActivity().getDisplayManager().isDisplaySuppressed(display);
    }

    /**
     * Called for the title, each child and the ad teaser before it is added.
     */
    protected void prepareDisplayTeaser(DisplayTeaser displayTeaser) {
        // subclasses may customize the display teaser before it is displayed
    }

}
