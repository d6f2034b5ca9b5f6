package com.rennonix.ga.client.web;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rennonix.ga.javascript.handle.common.BaseModule;
import com.rennonix.ga.javascript.handle.common.GuildRecuit;

/**
 * The app's web view: shows the web page that its intent's data names (the app's own pages come
 * from the web server that the settings name), with the app's API modules registered for its
 * script (a recruit page's game and recruit come as extras).
 */
public class WebPageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        BaseModule recruit = new GuildRecuit(this, webView, getIntent().getIntExtra("gameId", 0),
                getIntent().getIntExtra("recruitId", 0), getIntent().getStringExtra("serverDesc"),
                getIntent().getStringExtra("recruitContent"));
        webView.addJavascriptInterface(recruit, recruit.moduleName());
        setContentView(webView);
        webView.loadUrl(getIntent().getDataString());
    }
}
