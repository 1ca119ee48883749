/*
 * Starts fetches of channels, a single channel, a story, search results and images from a content
 * API, and builds image URLs sized for the device. Each load method builds a request-specific key
 * and a result object from that key. It wraps both in an ApiRequest, attaches a stream handler
 * that turns the response into JSON-mapped objects or a Bitmap, passes the request to the
 * inherited performRequest, and returns the key. The base path and API key given at construction
 * go into every key except the one for external image URLs.
 */
package com.ixmeren.android.malcolm.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixmeren.android.api.AndroidApiCore;
import com.ixmeren.android.api.JsonListStreamHandler;
import com.ixmeren.android.api.JsonStreamHandler;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.BitmapStreamHandler;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.malcolm.ChannelTeaser;
import com.ixmeren.malcolm.ImageTeaser;
import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.squareup.otto.Bus;

import java.util.List;

public class MalcolmApi extends AndroidApiCore {

    private final Logger LOG = new Logger(getClass());

    /**
     * The base path and API key are put into every API request key and into the image URLs built
     * by getUrlForImageAbs.
     */
    private final String basePath;
    private final String apiKey;

    public MalcolmApi(Context context, Bus eventBus, String basePath, String apiKey) {
        super(context, eventBus);
        this.basePath = basePath;
        this.apiKey = apiKey;
    }

    /**
     * The body is read as a list of ChannelTeaser. The returned key is the same object the result
     * was built with, so it can tell this request's outcome apart from others.
     */
    public ApiRequestKey loadChannels() {
        ApiRequestKey key = new MalcolmChannelsRequestKey(basePath, apiKey);
        ApiRequestResult result = new MalcolmChannelsRequestResult(key);
        ApiRequest<List<ChannelTeaser>, Void> request = new ApiRequest<>(key, result);
        request.setValueHandler(new JsonListStreamHandler<>(getObjectMapper(), ChannelTeaser.class));
        performRequest(request);
        return key;
    }

    public ApiRequestKey loadChannel(String channelId) {
        return loadChannel(channelId, false);
    }

    /**
     * Passes null page and pageSize on to MalcolmChannelRequestKey; the one-argument form also
     * defaults full to false.
     */
    public ApiRequestKey loadChannel(String channelId, boolean full) {
        return loadChannel(channelId, full, null, null);
    }

    /**
     * full, page and pageSize all go into the key, and the response is mapped to a single Channel
     * rather than a list.
     */
    public ApiRequestKey loadChannel(String channelId, boolean full, Integer page, Integer pageSize) {
        ApiRequestKey key = new MalcolmChannelRequestKey(basePath, apiKey, channelId, full, page, pageSize);
        ApiRequestResult result = new MalcolmChannelRequestResult(key);
        ApiRequest<Channel, Void> request = new ApiRequest<>(key, result);
        request.setValueHandler(new JsonStreamHandler<>(getObjectMapper(), Channel.class));
        performRequest(request);
        return key;
    }

    public ApiRequestKey loadStory(String storyId) {
        ApiRequestKey key = new MalcolmStoryRequestKey(basePath, apiKey, storyId);
        ApiRequestResult result = new MalcolmStoryRequestResult(key);
        ApiRequest<Story, Void> request = new ApiRequest<>(key, result);
        request.setValueHandler(new JsonStreamHandler<>(getObjectMapper(), Story.class));
        performRequest(request);
        return key;
    }

    public ApiRequestKey loadStory(String feedConfig, String storyId) {
        return loadStory(storyId);
    }

    /**
     * The terms array is handed to the key as is, and the results come back as a list of
     * StoryTeaser.
     */
    public ApiRequestKey loadSearchResults(String[] terms) {
        ApiRequestKey key = new MalcolmSearchResultsRequestKey(basePath, apiKey, terms);
        ApiRequestResult result = new MalcolmSearchResultsRequestResult(key);
        ApiRequest<List<StoryTeaser>, Void> request = new ApiRequest<>(key, result);
        request.setValueHandler(new JsonListStreamHandler<>(getObjectMapper(), StoryTeaser.class));
        performRequest(request);
        return key;
    }

    /**
     * Used for images with no API id: the key holds only the raw URL, with no base path or API
     * key, and the response is decoded as a Bitmap.
     */
    public ApiRequestKey loadExternalImage(String url) {
        ApiRequestKey key = new MalcolmExternalImageRequestKey(url);
        ApiRequestResult result = new MalcolmImageRequestResult(key);
        ApiRequest<Bitmap, Void> request = new ApiRequest<>(key, result);
        request.setValueHandler(new BitmapStreamHandler());
        performRequest(request);
        return key;
    }

    /**
     * maxWidth and maxHeight may be null, as loadImageForTeaser(image) passes them.
     */
    public ApiRequestKey loadImage(String imageId, Integer maxWidth, Integer maxHeight) {
        ApiRequestKey key = new MalcolmImageRequestKey(basePath, apiKey, imageId, maxWidth, maxHeight);
        ApiRequestResult result = new MalcolmImageRequestResult(key);
        ApiRequest<Bitmap, Void> request = new ApiRequest<>(key, result);
        request.setValueHandler(new BitmapStreamHandler());
        performRequest(request);
        return key;
    }

    public ApiRequestKey loadImageForTeaser(ImageTeaser image) {
        return loadImageForTeaser(image, null, null);
    }

    /**
     * An image with an id is fetched through the API at the given bounds; otherwise its own URL is
     * fetched and the bounds are dropped.
     */
    public ApiRequestKey loadImageForTeaser(ImageTeaser image, Integer maxWidth, Integer maxHeight) {
        if (image.getId() != null) {
            return loadImage(image.getId(), maxWidth, maxHeight);
        } else {
            return loadExternalImage(image.getUrl());
        }
    }

    public String getUrlForImage(ImageTeaser image, int width, int height) {
        // Turns density-independent sizes into pixels: at density 2.0, 100 by 50 becomes 200 by
        // 100. The int cast truncates, so at density 1.5 a width of 33 (49.5) gives 49.
        float scale = getContext().getResources().getDisplayMetrics().density;
        return getUrlForImageAbs(image, (int) (width * scale), (int) (height * scale));
    }

    public String getUrlForImageAbs(ImageTeaser image, int width, int height) {
        if (image.getId() != null) {
            // The key is built only to read its path; no request is performed.
            return new MalcolmImageRequestKey(basePath, apiKey, image.getId(), width, height).getPath();
        } else {
            return image.getUrl();
        }
    }

    public String getDeviceFitUrlForImage(String feedConfig, ImageTeaser image) {
        return getDeviceFitUrlForImage(image);
    }

    public String getDeviceFitUrlForImage(ImageTeaser image) {
        // Sizes the image to the full display in pixels, for example 1080 by 1920, with no density
        // scaling because these values are already pixels.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        return getUrlForImageAbs(image, width, height);
    }
}
