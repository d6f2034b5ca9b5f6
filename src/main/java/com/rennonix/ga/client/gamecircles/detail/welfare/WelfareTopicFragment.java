/*
 * Shows one game circle's welfare posts as a web page inside a WebView. newInstance puts the game
 * id into the arguments, and onCreate copies it into the inherited userFrom. onCreateView formats
 * the page address from the server base URL and a release or test template, then builds a new
 * WebController or reuses the old one, and attaches a WebCallback bound to this fragment.
 * onCircleChanged only rebuilds the address. refreshData is the call that loads it, so a change of
 * circle shows on screen only after a refresh.
 */
package com.rennonix.ga.client.gamecircles.detail.welfare;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailTabBaseFragment;

import unnamed.ProgressIndicator;
import unnamed.ToastUtil;
import unnamed.WebCallback;
import unnamed.WebController;
import unnamed.WebParams;

/**
 * @类描述：福利贴列表
 */
public class WelfareTopicFragment extends GameCircleDetailTabBaseFragment {
    /**
     * The %d is filled with the game id and the result is appended to the server base URL; for
     * example, gid 42 gives ".../circle.html?gid=42".
     */
    private static String releaseUrl = "/project/game_zone/circle.html?gid=%d";
    private static String testUrl = "/project/game_zone/circle.html?test=1&gid=%d";

    private View emptyView;
    private WebView webView;
    public ProgressIndicator refreshView;
    private WebController webController;
    /**
     * Stays empty until onCreateView formats it, and onCircleChanged rebuilds it; refreshData
     * loads whatever it holds at that moment.
     */
    private String url = "";
    public int webWidth;
    public boolean loaded;

    // Accessors used by the web page callback.
    public static void notifyPageLoadEnd(WelfareTopicFragment fragment) {
        fragment.onPageLoadEnd();
    }

    public static void notifyPageLoadStart(WelfareTopicFragment fragment) {
        fragment.onPageLoadStart();
    }

    public static void forwardPageLoadEnd(WelfareTopicFragment fragment) {
        fragment.onPageLoadEnd();
    }

    public static WebController getWebController(WelfareTopicFragment fragment) {
        return fragment.webController;
    }

    public static WelfareTopicFragment newInstance(int gameId) {
        WelfareTopicFragment fragment = new WelfareTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameId", gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt gives 0 when the key is absent; with no arguments at all, userFrom
            // keeps its inherited value.
            userFrom = arguments.getInt("gameId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welfare_topic, null);
        emptyView = view.findViewById(R.id.empty_view);

        // The old WebView is captured before reassignment so the check below can compare it with
        // the newly found one.
        WebView previousWebView = webView;
        webView = (WebView) view.findViewById(R.id.wv_web);
        url = String.format(getUrlTemplate(), userFrom);
        // The controller is built for each newly inflated WebView; otherwise it is reused and
        // only loads the current url.
        if (this.webController == null || previousWebView != webView) {
            // The intent is never started; it only carries the url and a fromType of 1 into
            // WebParams for the new controller.
            Intent intent = new Intent();
            intent.putExtra("com.rennonix.ga.extra.url", url);
            intent.putExtra("com.rennonix.ga.extra.fromType", 1);
            WebParams params = new WebParams(intent);
            // The previous controller is destroyed before it is replaced.
            if (this.webController != null) {
                this.webController.destroy();
            }
            this.webController = new WebController(getActivity(), webView, null, params);
        } else {
            this.webController.loadUrl(url);
        }
        // The callback is reassigned on both branches, so the controller in use always reports to
        // this fragment.
        this.webController.callback = new WebCallback(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView = (ProgressIndicator) view.findViewById(R.id.pi_progress);
        Point point = ToastUtil.getScreenSize(getActivity());
        // Screen height minus 80dp, in pixels, then converted to dp; with a 1920px height and
        // density 3, 80dp is 240px, so (1920 - 240) / 3 = 560. The compound /= truncates the float
        // result back to int.
        webWidth = point.y - ToastUtil.dpToPx(getContext(), 80);
        webWidth /= getActivity().getResources().getDisplayMetrics().density;
        loaded = true;
    }

    @Override
    public final void onCircleChanged() {
        super.onCircleChanged();
        url = String.format(getUrlTemplate(), userFrom);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // srv_type 1 selects the test server's pages; both are served by the server stand-in.
    private static String getUrlTemplate() {
        // Any srv_type other than 1 picks the release template.
        if (ResourceHelper.getPreferencesProxy("tt_voice_app").getInt("srv_type") == 1) {
            return com.rennonix.ga.stub.AppServer.get().httpBaseUrl() + testUrl;
        } else {
            return com.rennonix.ga.stub.AppServer.get().httpBaseUrl() + releaseUrl;
        }
    }

    @Override
    public final View getTabView() {
        return emptyView;
    }

    @Override
    public final void refreshData() {
        // Needs onCreateView to have run, since webController is null before that; it loads the
        // current url and then reloads it.
        webController.loadUrl(url);
        webController.reload();
    }

    @Override
    protected final void reloadPage() {
        this.webController.reload();
    }
}
