/*
 * Shows a single web page in a lazily loaded tab of the game recommendation area. onCreateView
 * builds a WebController around the layout's WebView with fixed extras for web type, source type
 * and right button. It reads the tab position, restored from "pos" after recreation, and loads the
 * URL the game service holds for that tab, if any. onViewCreated attaches the progress view and a
 * web listener to the controller, lazyLoad forwards to the controller when the tab becomes due,
 * and onDestroy releases it.
 */
package com.rennonix.ga.client.home.game.recommand;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.LazyFragment;
import com.rennonix.ga.model.game.GamePageAdvertInfo;

import unnamed.GameRecommendWebListener;
import unnamed.WebParams;
import unnamed.WebController;
import unnamed.ProgressIndicator;
import unnamed.ServiceLocator;

public class GameRecommendWebViewFragment extends LazyFragment {
    View rootView;
    public ProgressIndicator webView;
    public boolean webLoaded;
    public boolean webPending;
    public boolean webVisible;
    public int tabIndex;
    private WebController webController;
    private String url = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(this.TAG, "GameRecommendWevViewFragment onCreateView");
        this.rootView = inflater.inflate(2131427712, container, false);
        WebView webView2 = (WebView) this.rootView.findViewById(2131297471);
        Intent intent = new Intent();
        intent.putExtra("com.rennonix.ga.extra.webType", 4);
        intent.putExtra("com.rennonix.ga.extra.fromType", 1);
        intent.putExtra("com.rennonix.ga.extra.rightButton", true);
        WebParams webParams = new WebParams(intent);
        FragmentActivity activity = getActivity();
        // onCreateView can run again for the same fragment when its view is recreated, so any
        // earlier controller is destroyed before a new one replaces it.
        if (this.webController != null) {
            this.webController.destroy();
        }
        this.webController = new WebController(activity, webView2, null, webParams);
        if (savedInstanceState != null) {
            // Without saved state, tabIndex keeps whatever value was set on the instance, which
            // defaults to 0.
            this.tabIndex = savedInstanceState.getInt("pos", 0);
        }
        GamePageAdvertInfo item = ServiceLocator.getGameService().getGamePageWebInfo(this.tabIndex);
        // When the service has no entry or no URL for this tab, url stays null and nothing is
        // loaded, but the log line below still runs.
        if (!(item == null || item.getUrl() == null)) {
            this.url = item.getUrl();
            this.webController.loadUrl(this.url);
        }
        Log.i(this.TAG, "url = " + this.url);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(this.TAG, "GameRecommendWevViewFragment onViewCreated");
        this.webView = (ProgressIndicator) view.findViewById(2131297472);
        this.webLoaded = true;
        this.webController.callback = new GameRecommendWebListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under "pos" so onCreateView can pick the same tab's URL after recreation.
        outState.putInt("pos", this.tabIndex);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected final void lazyLoad() {
        Log.d(this.TAG, "lazyLoad");
        this.webController.onLazyLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.webController.destroy();
    }
}
