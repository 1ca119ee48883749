/*
 * Builds the search path by joining all terms with single spaces and encoding them as one terms
 * parameter, so {"a", "b"} becomes "terms=a%20b".
 */
package com.ixmeren.android.malcolm.api;

import android.net.Uri;
import android.text.TextUtils;

import com.ixmeren.android.web.ApiRequestKey;

public class MalcolmSearchResultsRequestKey extends ApiRequestKey {

    public MalcolmSearchResultsRequestKey(String basePath, String apiKey, String[] terms) {
        super(basePath + "/search?apikey=" + Uri.encode(apiKey)
                + "&terms=" + Uri.encode(TextUtils.join(" ", terms)));
    }
}
