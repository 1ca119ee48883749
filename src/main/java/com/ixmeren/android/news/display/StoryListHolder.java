/*
 * Draws a StoryList teaser as a coloured header with the display name, followed by one row for
 * each story in the channel, up to the tease item count. The layout chooses each row's type by its
 * index. Row holders are reused between draws: the first row keeps its own holder, and later rows
 * come from a per-type pool. clearContent moves the holders in use back to the pool before each
 * redraw. Each row opens the intent built for its story when clicked.
 */
package com.ixmeren.android.news.display;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.content.StoryListItem;
import com.ixmeren.android.news.content.StoryListItemHolder;
import com.ixmeren.android.news.content.StoryListItemHolderFactory;
import com.ixmeren.malcolm.StoryTeaser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Displays a StoryList item, wrapping a content holder.
 *
 */

public class StoryListHolder extends StoryListHolderBase {

    @Bind(R.id.title) TextView title;
    @Bind(R.id.arrow) TextView arrow;
    @Bind(R.id.header) View header;
    @Bind(R.id.content) ViewGroup content;

    /**
     * Free holders for each row type; the constructor creates a set for every type, so pool.get
     * never returns null.
     */
    private final Map<StoryListItem.Type, Set<StoryListItemHolder>> pool =
            new HashMap<StoryListItem.Type, Set<StoryListItemHolder>>();

    /**
     * Holders handed out for rows after the first during the current draw; clearContent returns
     * them to the pool.
     */
    private final Set<StoryListItemHolder> allocated;
    private final StoryListItemHolderFactory factory;
    private final int spacing;

    /**
     * The holder for row 0, kept apart from the pool; it is reused while its type matches and
     * replaced when the type changes.
     */
    private StoryListItemHolder firstHolder;

    public StoryListHolder(View v) {

        super(v);

        for (StoryListItem.Type type : StoryListItem.Type.values()) {
            pool.put(type, new HashSet<StoryListItemHolder>());
        }

        this.allocated = new HashSet<StoryListItemHolder>();
        this.factory = new StoryListItemHolderFactory(getInflater());
        // Top padding given to new holders for later rows, to space them apart; the first row gets
        // none.
        this.spacing = (int) v.getContext().getResources().getDimension(R.dimen.standard_spacing);
    }

    /**
     * Only pooled holders are tracked here; the first holder is not in allocated and is reused
     * through getFirstHolder instead.
     */
    protected void clearContent() {

        for (StoryListItemHolder holder : allocated) {
            pool.get(holder.getType()).add(holder);
        }

        allocated.clear();
        content.removeAllViews();
    }

    private StoryListItemHolder getFirstHolder(StoryListItem.Type type) {

        if (firstHolder == null || firstHolder.getType() != type) {
            firstHolder = factory.createHolder(type, content);
        }

        return firstHolder;
    }

    private StoryListItemHolder getHolder(StoryListItem.Type type, int index) {

        StoryListItemHolder result;

        if (index == 0) {

            result = getFirstHolder(type);

        } else {

            Iterator<StoryListItemHolder> iter = pool.get(type).iterator();

            if (iter.hasNext()) {
                result = iter.next();
                iter.remove();
            } else {
                result = factory.createHolder(type, content);
                // Padding is set only at creation, and pooled holders keep it when reused.
                result.itemView.setPadding(0, spacing, 0, 0);
            }

            allocated.add(result);
        }

        return result;
    }

    @Override
    public void draw() {

        header.setBackgroundColor(getApp().getLocalConfig().getMainColor());

        title.setTextColor(getApp().getLocalConfig().getMainContrastColor());
        arrow.setTextColor(getApp().getLocalConfig().getMainContrastColor());

        title.setText(getTeaser().getDisplay().Name);

        // Clears before adding rows, so reused holders are detached and back in the pool before
        // this draw takes them again.
        clearContent();

        int c=0;

        if (getTeaser().getChannel() != null) {

            for (StoryTeaser teaser : getTeaser().getChannel().getStories()) {

                // The layout picks the row type from the row's index, so the first row can differ
                // from the rest.
                StoryListItem.Type type = getLayout().getTeaserType(c);
                StoryListItemHolder holder = getHolder(type, c);

                // A final local captures this story's intent for the click listener.
                final Intent intent = buildIntent(teaser);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getNewsActivity().startActivity(intent);
                    }
                });

                StoryListItem item = new StoryListItem();
                item.feedConfig = getTeaser().getDisplay().FeedConfig;
                item.type = type;
                item.teaser = teaser;
                item.thumbMode = getThumbMode();
                item.disableTimestamp = getDisableTimestamps();

                content.addView(holder.itemView);
                holder.setItem(item);

                c++;

                // The limit is checked after a row is added, so one story is always shown when the
                // channel has any, even if the count is zero; with a count of 3 and 10 stories, 3
                // rows are drawn.
                if (c >= getTeaseItemCount()) {
                    break;
                }
            }
        }
    }

    /**
     * Binds the StoryList teaser type to its layout and this holder class.
     */
    public static class Builder extends DisplayTeaserHolderBuilderBase {

        public Builder() {
            super("StoryList", R.layout.display_teaser_story_list);
        }

        @Override
        protected StoryListHolder buildHolder(View v) {
            return new StoryListHolder(v);
        }
    }

}
