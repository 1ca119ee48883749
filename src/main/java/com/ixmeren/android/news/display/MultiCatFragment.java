/*
 * Shows teasers for the children listed in the display's MultiCat metadata, in metadata order.
 * onReady adds the non-StoryList teasers at once. For each StoryList it requests a channel and
 * records the teaser's intended slot, keyed by request key. onChannelLoaded inserts that teaser
 * when its channel arrives. It first lowers the slot by the number of earlier slots still waiting.
 * On failure it moves later waiting slots up by one, so teasers keep their relative order whatever
 * order the results come in.
 */
package com.ixmeren.android.news.display;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragment;
import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.base.display.DisplayTeaser;
import com.ixmeren.android.base.widget.LastItemDecoration;
import com.ixmeren.android.malcolm.api.MalcolmChannelRequestResult;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.widget.AdaptingStaggeredGridLayoutManager;
import com.ixmeren.android.news.widget.StaggeredItemDecoration;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.ns.manifest.MultiCatInfo;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * Renders teasers for the displays listed in the MultiCat metadata. StoryList teasers are
 * inserted asynchronously once their channels have loaded.
 */

public class MultiCatFragment extends DisplayFragment<DisplayActivity> {

    private static final String CHANNEL_ERROR = "Could not load channel";

    private RecyclerView recycler;
    private DisplayTeaserAdapter adapter;

    /**
     * Request key to the teaser waiting for that channel and its target slot; entries leave only
     * when their result arrives.
     */
    private Map<ApiRequestKey, PendingTeaser> pending = new HashMap<ApiRequestKey, PendingTeaser>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.menu_fragment, container, false);

        recycler = v.findViewById(R.id.recycler);
        recycler.addItemDecoration(new StaggeredItemDecoration(getNewsActivity()));
        recycler.addItemDecoration(new LastItemDecoration(getNewsActivity()));

        adapter = new DisplayTeaserAdapter(getNewsActivity());
        recycler.setLayoutManager(new AdaptingStaggeredGridLayoutManager(getNewsActivity()));
        recycler.setAdapter(adapter);

        return v;
    }

    /**
     * Generates teasers for each child listed in the metadata. StoryList children are
     * requested first and added once their channels load.
     */

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onReady() {

        super.onReady();

        V2Display display = getNewsActivity().getV2Display();

        // Clears earlier teasers so that a repeated onReady does not duplicate them.
        adapter.clear();

        // Counts every metadata entry, StoryList or not, so targetPosition is the teaser's slot in
        // the full ordering.
        int position = 0;

        for (MultiCatInfo metaDisplay : display.Settings.MultiCat.Metadata) {

            V2Display childDisplay = getNewsActivity().getDisplayManager().getDisplayById(metaDisplay.ChildDisplayID);
            DisplayTeaser displayTeaser = new DisplayTeaser(childDisplay);

            if (displayTeaser.getType().equals("StoryList")) {

                PendingTeaser pendingTeaser = new PendingTeaser();
                pendingTeaser.teaser = displayTeaser;
                pendingTeaser.targetPosition = position;

                // The request is made for whatever FeedConfig the child has; there is no blank
                // check here.
                ApiRequestKey key = getApi().loadChannel(childDisplay.FeedConfig);
                pending.put(key, pendingTeaser);

            } else {
                adapter.add(displayTeaser);
            }

            position++;
        }
    }

    @Subscribe
    public void onChannelLoaded(MalcolmChannelRequestResult result) {

        // Results whose key is not pending here are ignored.
        PendingTeaser pendingTeaser = pending.get(result.getKey());

        if (pendingTeaser != null) {

            // Removed first, so the loops below see only the teasers still waiting.
            pending.remove(result.getKey());

            if (result.isSuccessful()) {

                // Example: slots A(StoryList 0), B(1), C(StoryList 2), D(3) and adapter [B, D]; if
                // C arrives while A waits, 2 becomes 1, giving [B, C, D]; A then inserts at 0,
                // giving [A, B, C, D].
                int targetPosition = pendingTeaser.targetPosition;

                // earlier teasers that are still pending are not in the adapter yet
                for (ApiRequestKey key : pending.keySet()) {
                    PendingTeaser otherTeaser = pending.get(key);
                    if (otherTeaser.targetPosition < pendingTeaser.targetPosition) {
                        targetPosition--;
                    }
                }

                DisplayTeaser displayTeaser = pendingTeaser.teaser;
                displayTeaser.setChannel(result.getResponseValue());
                // insert clamps an index past the end to the end.
                adapter.insert(targetPosition, displayTeaser);

            } else {
                // The failed teaser is dropped, not retried.
                LOG.e(CHANNEL_ERROR, result.getLocalError());

                // later teasers that are still pending move up into the failed teaser's place
                for (PendingTeaser otherTeaser : pending.values()) {
                    // Example: if A in slot 0 fails while C in slot 2 waits, C's slot becomes 1,
                    // so it later lands right after B.
                    if (otherTeaser.targetPosition > pendingTeaser.targetPosition) {
                        otherTeaser.targetPosition--;
                    }
                }
            }
        }
    }

    @Override
    public boolean isLoaded() {
        // Always reports loaded, even while channel requests are outstanding.
        return true;
    }

    public static class Builder implements DisplayFragmentBuilder {

        public static final String TYPE = "MultiCat";

        @Override
        public MultiCatFragment build(V2Display display) {
            // Returns a fragment only for non-null MultiCat displays and null otherwise.
            return (display != null && TYPE.equals(display.DisplayType)) ?
                    new MultiCatFragment() : null;
        }

    }

    /**
     * Used to preserve the position of a pending StoryList teaser in a multicat view. Teasers are
     * injected into the DisplayTeaser adapter asynchronously.
     */

    private class PendingTeaser {

        /**
         * The teaser to insert once its channel arrives.
         */
        public DisplayTeaser teaser;
        /**
         * The slot in the full metadata order, adjusted downward when an earlier pending teaser
         * fails.
         */
        public int targetPosition;

    }

}
