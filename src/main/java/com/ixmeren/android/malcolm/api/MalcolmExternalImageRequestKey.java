/*
 * Keys an image request by the URL exactly as given, without encoding, and reports the request as
 * cacheable.
 */
package com.ixmeren.android.malcolm.api;

import com.ixmeren.android.web.ApiRequestKey;

public class MalcolmExternalImageRequestKey extends ApiRequestKey {

    public MalcolmExternalImageRequestKey(String url) {
        super(url);
    }

    @Override
    public boolean isCacheable() {
        return true;
    }
}
