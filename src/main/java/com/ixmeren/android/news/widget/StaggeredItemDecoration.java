/*
 * Spaces grid items by giving each one half the standard spacing on every side, so two neighbours
 * together leave a full spacing between them.
 */
package com.ixmeren.android.news.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmeren.android.news.R;

public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public StaggeredItemDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.standard_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving drops an odd pixel: a spacing of 9 px gives 4 px per side, so 8 px
        // between items.
        outRect.set(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
    }
}
