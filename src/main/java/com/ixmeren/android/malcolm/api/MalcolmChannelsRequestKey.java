/*
 * Builds the path that lists all channels: the base path, "/channels", and the URL-encoded API key
 * as the only query parameter.
 */
package com.ixmeren.android.malcolm.api;

import android.net.Uri;

import com.ixmeren.android.web.ApiRequestKey;

public class MalcolmChannelsRequestKey extends ApiRequestKey {

    public MalcolmChannelsRequestKey(String basePath, String apiKey) {
        super(basePath + "/channels?apikey=" + Uri.encode(apiKey));
    }
}
