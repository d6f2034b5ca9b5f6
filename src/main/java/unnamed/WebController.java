package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Drives a WebView for an app page: loads the page the params name, and tells its callback when
 * a page starts and ends loading.
 */
public class WebController {

    /** Told when a page starts and finishes loading. */
    public interface Callback {
        void onPageStarted(String url);

        void onPageFinished(String url);
    }

    public Callback callback;
    private final WebView webView;
    private String url;

    public WebController(Activity activity, WebView webView, View progressView, WebParams params) {
        this.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (callback != null) {
                    callback.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (callback != null) {
                    callback.onPageFinished(url);
                }
            }
        });
        if (params.url != null) {
            loadUrl(params.url);
        }
    }

    public void loadUrl(String url) {
        this.url = url;
        webView.loadUrl(url);
    }

    public String getUrl() {
        return url;
    }

    public void reload() {
        webView.reload();
    }

    /** The page is shown for the first time: the asked page loads now if it hasn't yet. */
    public void onLazyLoad() {
        if (url != null && webView.getUrl() == null) {
            webView.loadUrl(url);
        }
    }

    public void destroy() {
        webView.destroy();
    }
}
