/*
 * Sets a WebView up for one app web page and routes its events outward. Link loads go to the
 * WebClientInterface, page start, finish and error go to the WebViewListener, and titles go to the
 * public webViewCallback. Nothing loads until load() is called, so a caller can attach the
 * listener and callback first. The lifecycle and back-navigation methods pass straight through to
 * the WebView.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Drives a WebView for an app web page: loads the page the params name, hands its links to the
 * client, tells the listener when a page starts, ends or fails and the callback each page's title,
 * and follows the host's lifecycle.
 */
public class WebPageController {

    public WebViewCallback webViewCallback;
    protected final Activity activity;
    protected final WebView webView;
    protected final WebLaunchParams params;
    private WebViewListener webViewListener;

    public WebPageController(Activity activity, WebView webView, final WebClientInterface client, WebLaunchParams params) {
        this.activity = activity;
        this.webView = webView;
        this.params = params;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the client handled the link and the WebView won't load it;
                // false lets the page navigate as usual.
                return client.handleUrl(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The listener is read each time an event fires, not when this client is built, so
                // one set after construction still gets events; with none set the events are
                // dropped.
                if (webViewListener != null) {
                    webViewListener.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webViewListener != null) {
                    webViewListener.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (webViewListener != null) {
                    webViewListener.onReceivedError(errorCode, description);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webViewCallback != null) {
                    webViewCallback.onReceivedTitle(title);
                }
            }
        });
    }

    public void setWebViewListener(WebViewListener listener) {
        webViewListener = listener;
    }

    /**
     * Does nothing when the launch intent carried no url.
     */
    public void load() {
        if (params.url != null) {
            webView.loadUrl(params.url);
        }
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public WebBackForwardList copyBackForwardList() {
        return webView.copyBackForwardList();
    }

    public void goBack() {
        webView.goBack();
    }

    /**
     * The WebView can't be used after this, so it belongs last, when the host is destroyed.
     */
    public void onDestroy() {
        webView.destroy();
    }
}
