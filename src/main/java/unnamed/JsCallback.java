package unnamed;

/**
 * Hands an answer back to the web page that called an API method (the page's callback).
 */
public interface JsCallback {
    void callback(String result);
}
