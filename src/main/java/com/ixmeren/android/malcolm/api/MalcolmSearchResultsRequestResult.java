/*
 * Result type for a search request: its response value is a list of StoryTeaser, with Void as the
 * second type argument.
 */
package com.ixmeren.android.malcolm.api;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.malcolm.StoryTeaser;

import java.util.List;

public class MalcolmSearchResultsRequestResult extends ApiRequestResult<List<StoryTeaser>, Void> {

    public MalcolmSearchResultsRequestResult(ApiRequestKey key) {
        super(key);
    }
}
