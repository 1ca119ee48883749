/*
 * A vertical staggered grid whose column count is fixed at construction, from the current screen
 * width in dp, by a pluggable rule.
 */
package com.ixmeren.android.news.widget;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class AdaptingStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * Gives the column count for a screen width in dp.
     */
    public interface ColumnBuilder {
        int getColumns(int widthDp);
    }

    /**
     * One column per full 400 dp, with at least one: 360 dp gives 1 column and 800 dp gives 2.
     */
    public static final ColumnBuilder DEFAULT_COLUMN_BUILDER = widthDp -> Math.max(1, widthDp / 400);

    /**
     * One column per full 160 dp, with at least two: 360 dp gives 2 columns and 800 dp gives 5.
     */
    public static final ColumnBuilder GALLERY_COLUMN_BUILDER = widthDp -> Math.max(2, widthDp / 160);

    public AdaptingStaggeredGridLayoutManager(Context context) {
        this(context, DEFAULT_COLUMN_BUILDER);
    }

    public AdaptingStaggeredGridLayoutManager(Context context, ColumnBuilder builder) {
        // The width is read only here, so a later change in width leaves this instance's count
        // unchanged.
        super(builder.getColumns(context.getResources().getConfiguration().screenWidthDp), VERTICAL);
    }
}
