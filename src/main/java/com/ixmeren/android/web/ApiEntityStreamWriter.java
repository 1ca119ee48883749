/*
 * Supplies a request body in two steps: setting up the connection before it opens, then writing
 * the entity to its output stream.
 */
package com.ixmeren.android.web;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public interface ApiEntityStreamWriter {

    void prepareConnection(HttpURLConnection cx) throws IOException;

    void writeEntity(OutputStream stream) throws IOException;
}
