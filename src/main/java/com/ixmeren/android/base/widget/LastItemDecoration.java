/*
 * Adds standard spacing under the last adapter item only, so a list ends with a gap; every other
 * item gets no offset.
 */
package com.ixmeren.android.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixmeren.android.news.R;

public class LastItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public LastItemDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.standard_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last position is the item count minus one, for example position 9 of 10 items.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.bottom = spacing;
        }
    }
}
