/*
 * Result type for the channel list request: its response value is a list of ChannelTeaser, with
 * Void as the second type argument.
 */
package com.ixmeren.android.malcolm.api;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.malcolm.ChannelTeaser;

import java.util.List;

public class MalcolmChannelsRequestResult extends ApiRequestResult<List<ChannelTeaser>, Void> {

    public MalcolmChannelsRequestResult(ApiRequestKey key) {
        super(key);
    }
}
