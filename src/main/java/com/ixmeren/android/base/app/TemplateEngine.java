/*
 * Wraps content HTML in a page with a device-width viewport, the feed config as the body's class
 * and an optional h1 title.
 */
package com.ixmeren.android.base.app;

import android.text.TextUtils;

import com.ixmeren.android.util.StringUtil;

public class TemplateEngine {

    public String applyContentTemplate(String content, String title, String feedConfig) {
        // Title and class are HTML-escaped; a blank title adds no heading, and a null feedConfig
        // becomes the class null through String.valueOf.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body class=\""
                + TextUtils.htmlEncode(String.valueOf(feedConfig)) + "\">"
                + (StringUtil.isBlank(title) ? "" : "<h1>" + TextUtils.htmlEncode(title) + "</h1>")
                + content + "</body></html>";
    }
}
