/*
 * Offers a link to any app that accepts plain text through the system chooser, with the title as
 * the subject and the caption, rendered from HTML, on a line above the URL.
 */
package com.ixmeren.android.news.share;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;

import com.ixmeren.android.news.R;
import com.ixmeren.android.util.StringUtil;

public class ShareManager {

    private final Activity activity;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    public void attemptShare(String url, String title, String caption) {
        // A blank caption gives just the URL; caption "<b>Hi</b>" with url u gives "Hi\nu".
        String text = (StringUtil.isBlank(caption) ? "" : Html.fromHtml(caption) + "\n") + url;
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)));
    }
}
