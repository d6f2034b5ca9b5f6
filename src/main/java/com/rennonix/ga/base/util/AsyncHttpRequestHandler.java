package com.rennonix.ga.base.util;

/**
 * Told when an AsyncHttpRequest ends; the request holds the status code and the data or file.
 */
public interface AsyncHttpRequestHandler {

    void onSuccess(AsyncHttpRequest request);

    void onFailure(AsyncHttpRequest request);
}
