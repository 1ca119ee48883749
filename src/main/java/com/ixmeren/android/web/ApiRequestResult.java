/*
 * Holds the outcome of one request under its key: a value or a server error, a local exception,
 * the response code, and the success, completion and cache flags. Subclasses supply the stream
 * handlers that parse a body and may read headers from the connection; the base supplies no
 * handlers.
 */
package com.ixmeren.android.web;

import java.net.HttpURLConnection;

public class ApiRequestResult<ValueType, ErrorType> {

    private final ApiRequestKey key;
    private ValueType responseValue;
    private ErrorType serverError;
    private Exception localError;
    /**
     * Zero until a response code is set, and zero again after reset.
     */
    private int responseCode;
    private boolean successful;
    private boolean completed;
    private boolean cached;

    public ApiRequestResult(ApiRequestKey key) {
        this.key = key;
    }

    /**
     * Clears everything except the key, so a reused result still matches the same request.
     */
    public void reset() {
        responseValue = null;
        serverError = null;
        localError = null;
        responseCode = 0;
        successful = false;
        completed = false;
        cached = false;
    }

    public ApiStreamHandler<ValueType> buildValueHandler() {
        // Null here means this result offers no value handler.
        return null;
    }

    public ApiStreamHandler<ErrorType> buildErrorHandler() {
        return null;
    }

    public void handleResponse(HttpURLConnection cx) {
        // hook for results that read headers
    }

    public ApiRequestKey getKey() { return key; }

    public ValueType getResponseValue() { return responseValue; }

    public void setResponseValue(ValueType responseValue) { this.responseValue = responseValue; }

    public void setServerError(ErrorType serverError) { this.serverError = serverError; }

    public Exception getLocalError() { return localError; }

    public void setLocalError(Exception localError) { this.localError = localError; }

    public int getResponseCode() { return responseCode; }

    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }

    public boolean isSuccessful() { return successful; }

    public void setSuccessful(boolean successful) { this.successful = successful; }

    public boolean isCompleted() { return completed; }

    public void setCompleted(boolean completed) { this.completed = completed; }

    public boolean isCached() { return cached; }

    public void setCached(boolean cached) { this.cached = cached; }
}
