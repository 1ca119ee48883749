/*
 * Fills one in-stream ad slot in a teaser list. The builder registers this holder under the name
 * "MediumRectangle" with the ad teaser layout. Each draw empties the holder's root view and then
 * asks the app's ad controller to fill that same view, using the hosting activity's ad properties
 * and the IN_STREAM position.
 */
package com.ixmeren.android.news.display;

import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.ads.AdPosition;
import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.news.R;

public class MediumRectangleHolder extends DisplayTeaserHolder {

    public MediumRectangleHolder(View v) {
        super(v);
    }

    @Override
    public void draw() {
        ViewGroup container = (ViewGroup) itemView;
        container.removeAllViews();
        getApp().getAdController().populate(getNewsActivity(), getNewsActivity().getAdProperties(), AdPosition.IN_STREAM, container);
    }

    public static class Builder extends DisplayTeaserHolderBuilderBase {

        public Builder() {
            super("MediumRectangle", R.layout.display_teaser_ad);
        }

        @Override
        protected MediumRectangleHolder buildHolder(View v) {
            return new MediumRectangleHolder(v);
        }
    }
}
