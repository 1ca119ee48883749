/*
 * Builds a cacheable image request path from the base path, the encoded image id and API key,
 * adding maxWidth and maxHeight only when not null; a width of 160 with no height yields just
 * "&maxWidth=160".
 */
package com.ixmeren.android.malcolm.api;

import android.net.Uri;

import com.ixmeren.android.web.ApiRequestKey;

public class MalcolmImageRequestKey extends ApiRequestKey {

    public MalcolmImageRequestKey(String basePath, String apiKey, String imageId, Integer maxWidth, Integer maxHeight) {
        super(basePath + "/images/" + Uri.encode(imageId) + "?apikey=" + Uri.encode(apiKey)
                + (maxWidth != null ? "&maxWidth=" + maxWidth : "")
                + (maxHeight != null ? "&maxHeight=" + maxHeight : ""));
    }

    @Override
    public boolean isCacheable() {
        return true;
    }
}
