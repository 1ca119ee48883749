/*
 * Parses a whole response body as one JSON object of the given class with the supplied mapper;
 * malformed JSON or a type mismatch surfaces as an IOException from handleStream.
 */
package com.ixmeren.android.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixmeren.android.web.ApiStreamHandler;

import java.io.IOException;
import java.io.InputStream;

public class JsonStreamHandler<T> implements ApiStreamHandler<T> {

    private final ObjectMapper mapper;
    private final Class<T> type;

    public JsonStreamHandler(ObjectMapper mapper, Class<T> type) {
        this.mapper = mapper;
        this.type = type;
    }

    @Override
    public T handleStream(InputStream stream) throws IOException {
        return mapper.readValue(stream, type);
    }
}
