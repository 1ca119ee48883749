/*
 * Parses a response stream into a value of type T and may throw IOException.
 */
package com.ixmeren.android.web;

import java.io.IOException;
import java.io.InputStream;

public interface ApiStreamHandler<T> {
    T handleStream(InputStream stream) throws IOException;
}
