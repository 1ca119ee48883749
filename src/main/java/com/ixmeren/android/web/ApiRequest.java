/*
 * Performs one HTTP fetch for a request key, records the outcome in a shared result object, then
 * notifies registered completion handlers. run() resets the result and opens a connection to the
 * key's path. It applies base GET settings and then the key's own preparation. A 200 response is
 * parsed through the value handler, and any other code sends the error stream to the error
 * handler. Exceptions become a local error, and the finally block marks completion, disconnects
 * and notifies. useCached fills the same result from an object already held and notifies without
 * touching the network.
 */
package com.ixmeren.android.web;

import com.ixmeren.android.util.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ApiRequest<ValueType, ErrorType> implements Request<ValueType, ErrorType> {
    private static final Logger LOG = new Logger(ApiRequest.class);

    /**
     * Handlers live only until the next notifyComplete, which clears the list, so a request that
     * runs again needs its handlers registered again.
     */
    private final List<CompletionHandler> completionHandlers = new ArrayList<CompletionHandler>();
    private final ApiRequestKey key;
    private final ApiRequestResult<ValueType, ErrorType> result;
    private ApiStreamHandler<ValueType> valueHandler;
    private ApiStreamHandler<ErrorType> errorHandler;

    public ApiRequest(ApiRequestKey key, ApiRequestResult<ValueType, ErrorType> result) {
        this.key = key;
        this.result = result;

        // The result supplies default stream parsers; callers may replace them afterwards through
        // the setters, as WsiApi does for city lookups.
        setValueHandler(result.buildValueHandler());
        setErrorHandler(result.buildErrorHandler());
    }

    @Override
    public void addCompletionHandler(CompletionHandler handler) {
        if(handler != null) {
            completionHandlers.add(handler);
        }
    }

    /**
     * Every handler receives the same result object, so a change one handler makes to it is
     * visible to the handlers after it.
     */
    protected void notifyComplete() {
        for(CompletionHandler handler : completionHandlers) {
            handler.onComplete(result);
        }
        completionHandlers.clear();
    }

    /**
     * Defaults for subclasses to override: a GET with no body and 20-second read and connect
     * timeouts (20 * 1000 ms). run() calls key.prepareConnection after this, so key settings win
     * over these defaults.
     */
    protected void initializeConnection(HttpURLConnection cx) throws IOException {
        cx.setRequestMethod("GET");
        cx.setDoOutput(false);
        cx.setReadTimeout(20 * 1000);
        cx.setConnectTimeout(20 * 1000);
    }

    /**
     * Runs after connect() and before getResponseCode(), so anything done here happens before the
     * response is read.
     */
    protected void handleOpenConnection(HttpURLConnection cx) throws IOException {
        // nothing to do in base class
    }

    protected String getRequestPath() {
        return key.getPath();
    }

    @Override
    public void run() {
        // Reset first so a request that runs again does not carry flags or values over from its
        // previous run.
        this.result.reset();
        HttpURLConnection cx = null;
        try {
            String path = getRequestPath();
            LOG.v("Preparing to fetch " + path);

            URL url = new URL(path);
            cx = (HttpURLConnection)url.openConnection();

            initializeConnection(cx);
            key.prepareConnection(cx);
            cx.connect();

            LOG.v("Handling open connection");
            handleOpenConnection(cx);

            int responseCode = cx.getResponseCode();
            this.result.setResponseCode(responseCode);
            LOG.v("Got response code: " + responseCode);
            // Only exactly 200 counts as success; other 2xx codes such as 201 take the error
            // branch.
            if(responseCode == HttpURLConnection.HTTP_OK) {
                // With no value handler the request is still marked successful, just without a
                // response value.
                if(this.valueHandler != null) {
                    this.result.setResponseValue(valueHandler.handleStream(cx.getInputStream()));
                }
                LOG.v("Request was successful");
                this.result.setSuccessful(true);
                this.result.handleResponse(cx);
            } else {
                LOG.v("Request was not successful");
                if(this.errorHandler != null) {
                    this.result.setServerError(this.errorHandler.handleStream(cx.getErrorStream()));
                }
            }

        } catch (Exception e) {
            LOG.i("HTTP error", e);
            this.result.setLocalError(e);
        } finally {
            // Because this is in finally, completion is marked and handlers are notified after
            // every run, whether it succeeded, got a server error or threw.
            this.result.setCompleted(true);
            if(cx != null) {
                cx.disconnect();
            }
            LOG.v("Sending completion notification");
            notifyComplete();
        }
    }

    @Override
    public boolean useCached(Object object) {
        try {
            // The cast to a type parameter is unchecked at this point, so false comes back only if
            // setResponseValue itself throws.
            this.result.setResponseValue((ValueType)object);
        } catch(Exception e) {
            return false;
        }

        // A cached answer is reported as a 200 success with the cached flag set, so handlers see
        // it like a fresh successful fetch.
        this.result.setSuccessful(true);
        this.result.setCached(true);
        this.result.setResponseCode(HttpURLConnection.HTTP_OK);

        notifyComplete();

        return true;
    }

    @Override
    public ApiRequestKey getKey() {
        return key;
    }

    @Override
    public void setValueHandler(ApiStreamHandler<ValueType> valueHandler) {
        this.valueHandler = valueHandler;
    }

    @Override
    public void setErrorHandler(ApiStreamHandler<ErrorType> errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public ApiRequestResult<ValueType, ErrorType> getResult() {
        return result;
    }

    @Override
    public boolean isCacheable() {
        return key.isCacheable();
    }
}
