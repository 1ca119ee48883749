/*
 * Pairs a teaser type with a layout and turns each inflated view into a holder; subclasses supply
 * only buildHolder.
 */
package com.ixmeren.android.base.display;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class DisplayTeaserHolderBuilderBase {

    private final String type;
    private final int layout;

    public DisplayTeaserHolderBuilderBase(String type, int layout) {
        this.type = type;
        this.layout = layout;
    }

    public String getType() {
        return type;
    }

    public DisplayTeaserHolder build(LayoutInflater inflater, ViewGroup parent) {
        // Passing the parent with attach false gives the layout its parent's layout parameters
        // without adding it, which RecyclerView does itself.
        return buildHolder(inflater.inflate(layout, parent, false));
    }

    protected abstract DisplayTeaserHolder buildHolder(View v);
}
