package com.rennonix.ga.javascript.handle.common;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A module of the web page's API: the page calls {@link #call} on the object that the web view
 * registers under {@link #moduleName()}, naming an action of methodMap; an answer goes back to
 * the page's callback function.
 */
public abstract class BaseModule {

    protected final Activity activity;
    protected final WebView webView;
    protected final Map<String, IApiModule$IApiMethod> methodMap = new HashMap<>();

    protected BaseModule(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public abstract String moduleName();

    /** The page's call (on the web view's bridge thread): the action, its JSON and the callback's name. */
    @JavascriptInterface
    public String call(String action, String json, final String callbackName) {
        IApiModule$IApiMethod method = methodMap.get(action);
        if (method == null) {
            return null;
        }
        return method.invoke(json, result -> runOnUiThread(() ->
                webView.evaluateJavascript(callbackName + "(" + JSONObject.quote(result) + ")", null)));
    }

    protected void runOnUiThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }
}
