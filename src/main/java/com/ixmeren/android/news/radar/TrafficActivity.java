/*
 * Shows a traffic display as a full-screen web page. The builder claims displays whose DisplayType
 * is exactly "Traffic" and targets this activity. The activity reads the display from its intent,
 * takes the display name as its title and loads the display's Traffic URL with JavaScript enabled.
 */
package com.ixmeren.android.news.radar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixmeren.android.base.app.DisplayIntentBuilder;
import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.ns.manifest.V2Display;

public class TrafficActivity extends NewsActivity {

    public static final String TYPE = "Traffic";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        V2Display display = getIntentDisplay();
        setTitle(display.Name);

        WebView web = new WebView(this);
        setContentView(web);
        // A plain WebViewClient makes links load inside this view instead of handing them to
        // another app.
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(display.Settings.Traffic.Url);
    }

    public static class IntentBuilder extends DisplayIntentBuilder {

        @Override
        public boolean canBuild(V2Display display) {
            return TYPE.equals(display.DisplayType);
        }

        @Override
        protected Intent getBaseIntent(Context context, V2Display display) {
            return new Intent(context, TrafficActivity.class);
        }
    }
}
