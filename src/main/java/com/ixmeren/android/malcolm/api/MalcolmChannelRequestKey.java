/*
 * Builds a channel request path from the base path, the URL-encoded channel id and API key,
 * appending full, page and pageSize only when set; for example full false, page 2 and no pageSize
 * give "/channels/{id}?apikey={key}&page=2".
 */
package com.ixmeren.android.malcolm.api;

import android.net.Uri;

import com.ixmeren.android.web.ApiRequestKey;

public class MalcolmChannelRequestKey extends ApiRequestKey {

    public MalcolmChannelRequestKey(String basePath, String apiKey, String channelId, boolean full, Integer page, Integer pageSize) {
        super(basePath + "/channels/" + Uri.encode(channelId) + "?apikey=" + Uri.encode(apiKey)
                + (full ? "&full=true" : "")
                + (page != null ? "&page=" + page : "")
                + (pageSize != null ? "&pageSize=" + pageSize : ""));
    }
}
