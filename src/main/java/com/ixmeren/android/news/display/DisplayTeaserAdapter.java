/*
 * Backs a RecyclerView with an ordered list of DisplayTeaser items and reports each change with
 * the matching item notification. The factory maps each teaser to a view type and builds the
 * holder for it. Every holder it builds is registered on the application bus and remembered, so
 * that cleanUp can unregister them all when the owner is destroyed.
 */
package com.ixmeren.android.news.display;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.base.display.DisplayTeaser;
import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.base.display.DisplayTeaserHolderFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * RecyclerView adapter that manages a list of {@link com.ixmeren.android.base.display.DisplayTeaser}
 * objects.
 */

public class DisplayTeaserAdapter extends RecyclerView.Adapter<DisplayTeaserHolder> {

    /**
     * Adapter positions are indexes into this list.
     */
    private final List<DisplayTeaser> data = new ArrayList<DisplayTeaser>();

    private final Context context;
    private final NewsApplication app;
    private final DisplayTeaserHolderFactory factory;
    /**
     * Every holder ever created, kept only so that cleanUp can unregister it from the bus.
     */
    private final List<DisplayTeaserHolder> holders = new ArrayList<DisplayTeaserHolder>();

    public DisplayTeaserAdapter(Context context) {
        this.context = context;
        this.app = NewsApplication.from(context);
        this.factory = new DisplayTeaserHolderFactory(LayoutInflater.from(context));


    }

    @Override
    public DisplayTeaserHolder onCreateViewHolder(ViewGroup parent, int viewType) {

         DisplayTeaserHolder holder = factory.build(viewType, parent);
        holders.add(holder);
        // Registered so the holder can receive bus events for as long as the adapter lives.
        app.getBus().register(holder);

        return holder;
    }

    /**
     * Unregisters the holders but keeps the list; the owning fragment calls this from onDestroy.
     */
    public void cleanUp() {
        for (DisplayTeaserHolder holder : holders) {
            app.getBus().unregister(holder);
        }
    }

    @Override
    public void onBindViewHolder(DisplayTeaserHolder holder, int position) {
        holder.setTeaser(data.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the teaser itself, so teasers of different kinds get different
        // holder layouts.
        return factory.getDisplayType(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Removes the specified teaser.
     *
     * @param displayTeaser the teaser to discard
     */

    public void remove(DisplayTeaser displayTeaser) {

        Iterator<DisplayTeaser> iter = data.iterator();

        int idx = 0;

        while (iter.hasNext()) {

            DisplayTeaser next = iter.next();

            // Matches by equals and removes every matching teaser; if none matches, nothing
            // changes.
            if (next.equals(displayTeaser)) {
                iter.remove();
                notifyItemRemoved(idx);
            }

            idx++;
        }
    }

    /**
     * Adds a teaser to the end of the list.
     *
     * @param displayTeaser the teaser to add
     */

    public void add(DisplayTeaser displayTeaser) {
        data.add(displayTeaser);
        notifyItemInserted(data.size() - 1);
    }

    public void insert(int idx, DisplayTeaser displayTeaser) {
        // An index past the end is clamped to the end, so insert(5) into a three-item list adds at
        // 3; a negative index is not clamped and must not be passed.
        if (getItemCount() < idx) {
            idx = getItemCount();
        }
        data.add(idx, displayTeaser);
        notifyItemInserted(idx);
    }

    /**
     * Removes all teasers.
     */

    public void clear() {

        // The size is read before clearing so that the whole removed range is reported.
        int oldSize = data.size();

        data.clear();
        notifyItemRangeRemoved(0, oldSize);
    }
}
