/*
 * A title teaser for "AdPayClassified" displays whose tap opens the display's web page URL with
 * ACTION_VIEW in whatever app handles it, instead of the default display intent from
 * DisplayTitleHolder; its Builder pairs that type with the plain title layout.
 */
package com.ixmeren.android.news.adpay;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixmeren.android.base.display.DisplayTeaserHolderBuilderBase;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.display.DisplayTitleHolder;

public class AdPayClassifiedHolder extends DisplayTitleHolder {

    public AdPayClassifiedHolder(View v) {
        super(v);
    }

    @Override
    protected void open() {
        // Expects the display to carry Settings.WebPage with a URL; the URL is parsed as given.
        getNewsActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getTeaser().getDisplay().Settings.WebPage.Url)));
    }

    public static class Builder extends DisplayTeaserHolderBuilderBase {

        public Builder() {
            super("AdPayClassified", R.layout.display_teaser_title);
        }

        @Override
        protected AdPayClassifiedHolder buildHolder(View v) {
            return new AdPayClassifiedHolder(v);
        }
    }
}
