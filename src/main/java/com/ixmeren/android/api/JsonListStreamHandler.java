/*
 * Parses a response body that is a JSON array into a List of the given element class, using the
 * caller's mapper so its settings apply.
 */
package com.ixmeren.android.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.web.ApiStreamHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class JsonListStreamHandler<T> implements ApiStreamHandler<List<T>> {

    private final ObjectMapper mapper;
    private final Class<T> type;

    public JsonListStreamHandler(ObjectMapper mapper, Class<T> type) {
        this.mapper = mapper;
        this.type = type;
    }

    @Override
    public List<T> handleStream(InputStream stream) throws IOException {
        // The collection type carries the element class, which List.class alone would lose to
        // erasure, leaving maps instead of T objects.
        return mapper.readValue(stream, mapper.getTypeFactory().constructCollectionType(List.class, type));
    }
}
