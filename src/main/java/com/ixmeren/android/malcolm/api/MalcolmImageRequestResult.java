/*
 * Result type for image requests: its response value is a Bitmap, which ViewUtil.assignImage casts
 * and puts into its view.
 */
package com.ixmeren.android.malcolm.api;

import android.graphics.Bitmap;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;

public class MalcolmImageRequestResult extends ApiRequestResult<Bitmap, Void> {

    public MalcolmImageRequestResult(ApiRequestKey key) {
        super(key);
    }
}
