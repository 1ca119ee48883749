/*
 * Result type for a story request: its response value is a Story, which StoryActivity reads.
 */
package com.ixmeren.android.malcolm.api;

import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.malcolm.Story;

public class MalcolmStoryRequestResult extends ApiRequestResult<Story, Void> {

    public MalcolmStoryRequestResult(ApiRequestKey key) {
        super(key);
    }
}
