package unnamed;

import android.webkit.WebView;

/** What a web page's links do in the app: true when the link was handled instead of loaded. */
public interface WebClientInterface {
    boolean handleUrl(WebView view, String url);
}
