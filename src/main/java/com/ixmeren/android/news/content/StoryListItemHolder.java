/*
 * Binds a StoryListItem into a row: title text, the publish date unless disabled, and a thumb
 * sized by row type. The type is fixed at creation and matches the layout that
 * StoryListItemHolderFactory inflated.
 */
package com.ixmeren.android.news.content;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.base.util.ViewUtil;
import com.ixmeren.android.news.R;

public class StoryListItemHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.title) TextView title;
    @Bind(R.id.thumb) ImageView thumb;
    @Bind(R.id.timestamp) TextView timestamp;

    private final StoryListItem.Type type;

    public StoryListItemHolder(View v, StoryListItem.Type type) {
        super(v);
        this.type = type;
        ButterKnife.bind(this, v);
    }

    public StoryListItem.Type getType() {
        return type;
    }

    public void setItem(StoryListItem item) {
        title.setText(item.teaser.getTeaserTitle());
        // A null timestamp makes assignText hide the view.
        ViewUtil.assignText(timestamp, item.disableTimestamp ? null : item.teaser.getPublishDate());

        // A thumb shows only when the mode allows it and the teaser has an image; otherwise no
        // image is requested.
        boolean showThumb = item.thumbMode != StoryListItem.ThumbMode.NONE && item.teaser.getImage() != null;
        thumb.setVisibility(showThumb ? View.VISIBLE : View.GONE);
        if (showThumb) {
            // Height is three quarters of width: featured rows ask for 320 by 240 and standard
            // rows for 80 by 60.
            int size = item.type == StoryListItem.Type.FEATURED ? 320 : 80;
            ViewUtil.assignImage(thumb, null, NewsApplication.from(itemView.getContext()).getApi().getUrlForImage(item.teaser.getImage(), size, size * 3 / 4));
        }
    }
}
