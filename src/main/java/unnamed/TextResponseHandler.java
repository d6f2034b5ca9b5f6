/*
 * Copies an AsyncHttpRequest's result fields from the HTTP library's callbacks, then notifies each
 * handler in the request's handlerList. Success and failure share one storing step and differ only
 * in which handler method they call.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rennonix.ga.base.util.AsyncHttpRequest;
import com.rennonix.ga.base.util.AsyncHttpRequestHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Keeps a non-file AsyncHttpRequest's answer in memory (status, headers, body bytes), ends its
 * loading and tells the request's handlers.
 */
public class TextResponseHandler extends AsyncHttpResponseHandler {

    private final AsyncHttpRequest request;

    public TextResponseHandler(AsyncHttpRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Stored before the loop, so every handler finds the status, headers, body and cleared
        // loading flag already set when it is called.
        keep(statusCode, headers, responseBody);
        for (AsyncHttpRequestHandler h : request.handlerList) {
            h.onSuccess(request);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        keep(statusCode, headers, responseBody);
        for (AsyncHttpRequestHandler h : request.handlerList) {
            h.onFailure(request);
        }
    }

    private void keep(int statusCode, Header[] headers, byte[] responseBody) {
        request.statusCode = statusCode;
        request.response = new HttpResponseInfo(statusCode, headers);
        request.responseData = responseBody;
        // Cleared in both outcomes, so a request stops counting as loading whether it succeeded or
        // failed.
        request.isLoading = false;
    }
}
