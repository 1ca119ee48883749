/*
 * A runnable request that carries its key and its result, accepts handlers for parsing the value
 * and error streams, and reports its result to completion handlers.
 */
package com.ixmeren.android.web;

public interface Request<ValueType, ErrorType> extends Runnable {

    interface CompletionHandler {
        void onComplete(ApiRequestResult result);
    }

    void addCompletionHandler(CompletionHandler handler);

    boolean useCached(Object object);

    ApiRequestKey getKey();

    void setValueHandler(ApiStreamHandler<ValueType> valueHandler);

    void setErrorHandler(ApiStreamHandler<ErrorType> errorHandler);

    ApiRequestResult<ValueType, ErrorType> getResult();

    boolean isCacheable();
}
