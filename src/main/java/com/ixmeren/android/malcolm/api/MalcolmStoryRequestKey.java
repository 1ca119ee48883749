/*
 * Builds the path for one story from the base path and the URL-encoded story id and API key.
 */
package com.ixmeren.android.malcolm.api;

import android.net.Uri;

import com.ixmeren.android.web.ApiRequestKey;

public class MalcolmStoryRequestKey extends ApiRequestKey {

    public MalcolmStoryRequestKey(String basePath, String apiKey, String storyId) {
        super(basePath + "/stories/" + Uri.encode(storyId) + "?apikey=" + Uri.encode(apiKey));
    }
}
