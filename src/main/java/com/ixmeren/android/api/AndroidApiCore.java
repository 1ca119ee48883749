/*
 * Wraps an Otto bus, one shared Jackson mapper and a single background thread for requests.
 * performRequest attaches a completion handler that stores fresh values and posts the result. It
 * then either lets the request take a cached value or queues it on the executor. The handler is
 * attached before the cache check, so it is in place whichever way the request then completes.
 */
package com.ixmeren.android.api;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.Request;
import com.squareup.otto.Bus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests off the main thread and posts each result on the bus. Values of cacheable keys
 * are kept and later requests for them are answered from the cache.
 */
public class AndroidApiCore {

    private final Context context;
    private final Bus bus;
    /**
     * Unknown JSON properties are ignored and fields of any visibility are bound, so models can be
     * plain classes with private fields and extra server keys don't fail parsing.
     */
    private final ObjectMapper objectMapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
    /**
     * One thread, so queued requests run one at a time in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Written from the completion handler and read by performRequest's caller, possibly on
     * different threads, hence a concurrent map; it rejects null values, so a null response is
     * never stored.
     */
    private final Map<Object, Object> cache = new ConcurrentHashMap<Object, Object>();

    public AndroidApiCore(Context context, Bus bus) {
        this.context = context;
        this.bus = bus;
    }

    public Context getContext() {
        return context;
    }

    public Bus getBus() {
        return bus;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    public void performRequest(final Request request) {
        request.addCompletionHandler(new Request.CompletionHandler() {
            @Override
            public void onComplete(ApiRequestResult result) {
                // Only fresh values are stored; a result already marked cached came from this map,
                // so it is not put back.
                if (request.isCacheable() && result.getResponseValue() != null && !result.isCached()) {
                    cache.put(request.getKey(), result.getResponseValue());
                }
                bus.post(result);
            }
        });

        Object cached = request.isCacheable() ? cache.get(request.getKey()) : null;
        // A miss, or a cached value the request declines, sends the request to the worker thread;
        // otherwise nothing is queued.
        if (cached == null || !request.useCached(cached)) {
            executor.execute(request);
        }
    }
}
