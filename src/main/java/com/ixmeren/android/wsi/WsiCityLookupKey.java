/*
 * Builds a city lookup path from the configured base URL, the encoded service id and the
 * coordinates as Java prints doubles, e.g. lat=40.5&lon=-73.25.
 */
package com.ixmeren.android.wsi;

import android.content.Context;
import android.net.Uri;

import com.ixmeren.android.news.R;
import com.ixmeren.android.web.ApiRequestKey;

public class WsiCityLookupKey extends ApiRequestKey {

    public WsiCityLookupKey(Context context, String serviceId, double latitude, double longitude) {
        super(context.getString(R.string.wsi_base_url) + "/citylookup?serviceId=" + Uri.encode(serviceId)
                + "&lat=" + latitude + "&lon=" + longitude);
    }
}
