/*
 * Base display teaser that shows the display's name and, on tap, starts the intent IntentFactory
 * builds for that display. Subclasses override open for other targets or extend draw to add
 * content; the Builder registers it under the title type with the title layout.
 */
package com.ixmeren.android.news.display;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.ixmeren.android.base.app.IntentFactory;
import com.ixmeren.android.base.display.DisplayTeaserHolder;
import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.base.display.DisplayTeaserHolderFactory;
import com.ixmeren.android.news.R;

public class DisplayTitleHolder extends DisplayTeaserHolder {

    @Bind(R.id.title) TextView title;

    public DisplayTitleHolder(View v) {
        super(v);
        // open is called at tap time, so a subclass override and the teaser bound at that moment
        // are used.
        v.setOnClickListener(view -> open());
    }

    @Override
    public void draw() {
        title.setText(getTeaser().getDisplay().Name);
    }

    protected void open() {
        // The intent is built from the current teaser's display on every tap.
        getNewsActivity().startActivity(IntentFactory.buildIntent(getNewsActivity(), getTeaser().getDisplay()));
    }

    public static class Builder extends DisplayTeaserHolderBuilderBase {

        public Builder() {
            super(DisplayTeaserHolderFactory.TITLE_TYPE, R.layout.display_teaser_title);
        }

        @Override
        protected DisplayTitleHolder buildHolder(View v) {
            return new DisplayTitleHolder(v);
        }
    }
}
