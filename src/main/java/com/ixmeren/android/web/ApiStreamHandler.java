package com.ixmeren.android.web;

import java.io.IOException;
import java.io.InputStream;

/**
 * Turns a response stream into a value.
 */
public interface ApiStreamHandler<T> {
    T handleStream(InputStream stream) throws IOException;
}
