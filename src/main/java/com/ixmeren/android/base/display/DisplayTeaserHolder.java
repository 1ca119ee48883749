/*
 * setTeaser stores the row and redraws at once. Subclasses implement draw to read getTeaser and
 * fill the views that ButterKnife binds in the constructor. Every later setTeaser redraws the same
 * views in place.
 */
package com.ixmeren.android.base.display;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.malcolm.api.MalcolmApi;

/**
 * Shows one {@link DisplayTeaser}. The adapter keeps holders on the bus, so they may subscribe.
 */
public abstract class DisplayTeaserHolder extends RecyclerView.ViewHolder {

    private DisplayTeaser teaser;

    public DisplayTeaserHolder(View v) {
        super(v);
        // Binds the subclass's annotated view fields, so they are set before the first draw.
        ButterKnife.bind(this, v);
    }

    public void setTeaser(DisplayTeaser teaser) {
        this.teaser = teaser;
        // Draws on every set, so a reused holder always shows its newest teaser.
        draw();
    }

    public DisplayTeaser getTeaser() {
        return teaser;
    }

    public abstract void draw();

    public NewsActivity getNewsActivity() {
        // Throws ClassCastException if the row was inflated with a context that isn't a
        // NewsActivity.
        return (NewsActivity) itemView.getContext();
    }

    public NewsApplication getApp() {
        return NewsApplication.from(itemView.getContext());
    }

    public MalcolmApi getApi() {
        return getApp().getApi();
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(itemView.getContext());
    }
}
