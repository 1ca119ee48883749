/*
 * Shows a web page taken from the current display's settings in an in-app WebView. Back and
 * forward controls change text color to show whether the history allows each move. onCreateView
 * binds the views and installs a client that refreshes those colors when each page starts and
 * finishes. onReady applies the toolbar setting and loads the URL. The Builder makes the fragment
 * only for WebPage displays.
 */
package com.ixmeren.android.news.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragment;
import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.news.R;
import com.ixmeren.ns.manifest.V2Display;

public class WebPageFragment extends DisplayFragment<DisplayActivity> {

	/**
	 * Builder.build compares this value with a display's DisplayType.
	 */
	public static final String DISPLAY_TYPE = "WebPage";

	@Bind(R.id.web) WebView web;
    @Bind(R.id.toolbar) View toolbar;
    // we want to change the color of the text when they can't be clicked, so we have to save it
    @Bind(R.id.back) TextView back;
    @Bind(R.id.forward) TextView forward;
    private int enabledColor;
    private int disabledColor;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.web_page_fragment, container, false);
        ButterKnife.bind(this, view);
		web.setWebViewClient(new WebViewClient() {

			/**
			 * Keeps link navigation inside this WebView instead of handing it to another app.
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the URL here tells the WebView the navigation is
				// already handled, so it does not load it a second time.
				view.loadUrl(url);

				return true;
			}

            @Override
            public void onPageFinished(WebView view, String url) {
                updateToolbar();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                updateToolbar();
            }
        });
        enabledColor = getNewsActivity().getResources().getColor(R.color.header_text);
        disabledColor = getNewsActivity().getResources().getColor(R.color.faded_detail);
		web.getSettings().setJavaScriptEnabled(true);
		return view;
	}

	@Override
	public void onReady() {
		super.onReady();
        try {
            // Boolean.TRUE.equals treats a null AllowToolsBar as false and hides the toolbar. A
            // null anywhere along the settings chain throws, is caught below, and skips the page
            // load.
            if (Boolean.TRUE.equals(getNewsActivity().getV2Display().Settings.WebPage.AllowToolsBar))
                toolbar.setVisibility(View.VISIBLE);
            else
                toolbar.setVisibility(View.GONE);

            web.loadUrl(getNewsActivity().getV2Display().Settings.WebPage.Url);
        } catch (Exception e) {
            LOG.w("Could not load web page", e);
        }
	}

    @OnClick(R.id.back)
    public void clickBack() {
        // The canGoBack check turns a tap at the start of history into a no-op, which matches the
        // faded color updateToolbar shows then.
        if (web.canGoBack()) {
            web.goBack();
        }
    }

    @OnClick(R.id.forward)
    public void clickForward() {
        if (web.canGoForward()) {
            web.goForward();
        }
    }

    public void updateToolbar() {
        // ButterKnife.unbind in onDestroyView clears the bound views, so a page callback that
        // arrives after that finds web null and changes nothing.
        if (web != null) {
            if (web.canGoBack()) {
                back.setTextColor(enabledColor);
            } else {
                back.setTextColor(disabledColor);
            }
            if (web.canGoForward()) {
                forward.setTextColor(enabledColor);
            } else {
                forward.setTextColor(disabledColor);
            }
        }
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    public static class Builder implements DisplayFragmentBuilder {
		@Override
		public WebPageFragment build(V2Display display) {
			// A null display, or one whose DisplayType is null or anything other than WebPage,
			// yields null. Calling equals on the constant avoids a NullPointerException when the
			// type is null.
			if (display == null || !DISPLAY_TYPE.equals(display.DisplayType)) return null;
			return new WebPageFragment();
		}
	}
}
