package unnamed;

import cz.msebera.android.httpclient.Header;

/**
 * What the server answered to an AsyncHttpRequest besides its body: the status code and the
 * headers (none when the request failed before an answer).
 */
public class HttpResponseInfo {

    private final int statusCode;
    private final Header[] headers;

    public HttpResponseInfo(int statusCode, Header[] headers) {
        this.statusCode = statusCode;
        this.headers = headers == null ? new Header[0] : headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Header[] getHeaders() {
        return headers;
    }
}
