/*
 * A POST request with a body. It adds method and output setup to the base connection setup and
 * lets the writer set up the connection; once the connection is open, the writer streams the body
 * into it.
 */
package com.ixmeren.android.web;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ApiEntityRequest<ValueType, ErrorType> extends ApiRequest<ValueType, ErrorType> {

    private final ApiEntityStreamWriter writer;

    public ApiEntityRequest(ApiRequestKey key, ApiRequestResult<ValueType, ErrorType> result, ApiEntityStreamWriter writer) {
        super(key, result);
        this.writer = writer;
    }

    @Override
    protected void initializeConnection(HttpURLConnection cx) throws IOException {
        super.initializeConnection(cx);
        cx.setRequestMethod("POST");
        cx.setDoOutput(true);
        writer.prepareConnection(cx);
    }

    @Override
    protected void handleOpenConnection(HttpURLConnection cx) throws IOException {
        writer.writeEntity(cx.getOutputStream());
    }
}
