/*
 * Result type for a channel request: its response value is a Channel, with Void as the second type
 * argument.
 */
package com.ixmeren.android.malcolm.api;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.malcolm.Channel;

public class MalcolmChannelRequestResult extends ApiRequestResult<Channel, Void> {

    public MalcolmChannelRequestResult(ApiRequestKey key) {
        super(key);
    }
}
