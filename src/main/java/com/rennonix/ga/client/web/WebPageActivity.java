package com.rennonix.ga.client.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennonix.ga.javascript.handle.common.BaseModule;
import com.rennonix.ga.javascript.handle.common.GuildRecuit;
import com.rennonix.ga.stub.AppServer;

/**
 * The app's web view: shows the web page that its intent's data names (the app's own pages come
 * from the web server that the settings name), with the app's API modules registered for the
 * script of those pages alone (a recruit page's game and recruit come as extras).
 */
public class WebPageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        String page = getIntent().getDataString();
        final String own = AppServer.get().httpBaseUrl() + "/";
        final boolean ownPage = page != null && page.startsWith(own);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The API modules stay with the app's own pages: a link off its web server opens
                // outside this view.
                if (!ownPage || url.startsWith(own)) {
                    return false;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        BaseModule recruit = new GuildRecuit(this, webView, getIntent().getIntExtra("gameId", 0),
                getIntent().getIntExtra("recruitId", 0), getIntent().getStringExtra("serverDesc"),
                getIntent().getStringExtra("recruitContent"));
        if (ownPage) {
            webView.addJavascriptInterface(recruit, recruit.moduleName());
        }
        setContentView(webView);
        webView.loadUrl(page);
    }
}
