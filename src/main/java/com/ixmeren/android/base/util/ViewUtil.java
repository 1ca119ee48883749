/*
 * Shared view helpers: assignText shows or hides a text view by its content, and assignImage loads
 * a picture by URL through the app's API and delivers it over the app's event bus. assignImage
 * tags the view with the URL and applies a result only while that tag still matches, so a recycled
 * view keeps the newest image. hideKeyboard closes the soft keyboard for the view's window.
 */
package com.ixmeren.android.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.malcolm.api.MalcolmExternalImageRequestKey;
import com.ixmeren.android.malcolm.api.MalcolmImageRequestResult;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public final class ViewUtil {

    private ViewUtil() { }

    /**
     * Shows the text, or hides the view when the text is blank.
     */
    public static void assignText(TextView view, String text) {
        view.setText(text);
        // The text is set even when hidden, so a view hidden for blank text holds that blank text
        // and not an older value.
        view.setVisibility(StringUtil.isBlank(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads the image at the URL into the view. The placeholder, when given, shows until the
     * image has loaded and is hidden then.
     */
    public static void assignImage(final ImageView view, final View placeholder, String url) {
        // Clearing first means a reused view never shows an earlier image while the new one loads,
        // and a blank URL leaves it empty with the placeholder visible.
        view.setImageDrawable(null);
        if (placeholder != null) {
            placeholder.setVisibility(View.VISIBLE);
        }
        view.setTag(url);
        if (StringUtil.isBlank(url)) {
            return;
        }
        final Bus bus = NewsApplication.from(view.getContext()).getBus();
        final ApiRequestKey key = new MalcolmExternalImageRequestKey(url);
        // Registering before the load starts means a result posted during the loadExternalImage
        // call is still caught.
        bus.register(new Object() {
            @Subscribe
            public void onImageLoaded(MalcolmImageRequestResult result) {
                if (key.equals(result.getKey())) {
                    // The subscriber unregisters on its first matching result, success or failure;
                    // on failure the placeholder stays up and the image stays empty.
                    bus.unregister(this);
                    // A later assignImage call on the same view re-tags it, so an older result
                    // that no longer matches the tag is dropped.
                    if (result.isSuccessful() && key.getPath().equals(view.getTag())) {
                        view.setImageBitmap((Bitmap) result.getResponseValue());
                        if (placeholder != null) {
                            placeholder.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        NewsApplication.from(view.getContext()).getApi().loadExternalImage(url);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
