/*
 * Shows the commission page in a WebView, with an error view and a retry button. onCreateView
 * packs the launch settings into an Intent, wraps them in WebLaunchParams, builds a
 * CommissionWebController around the WebView and client, and starts the load. The controller then
 * follows the fragment's resume, pause and destroy calls. The host activity asks handleBackPress
 * whether the back press was used for in-page navigation.
 */
package com.rennonix.ga.client.commission;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;

import java.net.MalformedURLException;
import java.net.URL;

import unnamed.WebViewListener;
import unnamed.WebViewCallback;
import unnamed.RetryClickListener;
import unnamed.CommissionWebController;
import unnamed.ToastHelper;
import unnamed.CommissionWebClient;
import unnamed.WebLaunchParams;
import unnamed.WebUrlProvider;
import unnamed.WebPageController;
import unnamed.WebClientInterface;

public class CommissionInfoFragment extends BaseFragment {
    private WebClientInterface webClient;
    private WebPageController webPageController;
    private View errorView;
    private View retryButton;

    public static CommissionInfoFragment newInstance() {
        return new CommissionInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_commission_info, null);
        errorView = rootView.findViewById(R.id.ll_error_container);
        retryButton = rootView.findViewById(R.id.btn_retry);
        WebView webView = (WebView) rootView.findViewById(R.id.wv_web_view);
        webClient = new CommissionWebClient(getActivity());
        // The Intent here is never started; it only carries extras for WebLaunchParams to read.
        Intent intent = new Intent();
        intent.putExtra("com.rennonix.ga.extra.webType", 9);
        intent.putExtra("com.rennonix.ga.extra.fromType", 1);
        // The page address comes from WebUrlProvider, and the rightButton flag is set to true.
        intent.putExtra("com.rennonix.ga.extra.url", WebUrlProvider.getCommissionUrl(getContext()));
        intent.putExtra("com.rennonix.ga.extra.rightButton", true);
        WebLaunchParams params = new WebLaunchParams(intent);
        FragmentActivity activity = getActivity();
        // The toolbar is passed only when the host is a CommissionActivity; otherwise the
        // controller gets null.
        webPageController = new CommissionWebController(getActivity(), webView, webClient, ((activity instanceof CommissionActivity) ? ((CommissionActivity) activity).getToolBar() : null), params);
        webPageController.setWebViewListener(new WebViewListener(this));
        webPageController.webViewCallback = new WebViewCallback(this);
        retryButton.setOnClickListener(new RetryClickListener(this));
        webPageController.load();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        webPageController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webPageController.onPause();

    }

    public final boolean handleBackPress() {
        // When there is no page to go back to, this returns false and the host handles the back
        // press itself.
        if (webPageController.canGoBack()) {
            WebBackForwardList list = webPageController.copyBackForwardList();
            WebHistoryItem historyItem = list.getCurrentItem();
            // canGoBack being true means an entry sits before the current one, so index current -
            // 1 is at least 0.
            WebHistoryItem previousItem = list.getItemAtIndex(list.getCurrentIndex() - 1);
            Log.d(logTag, " current url " + historyItem.getUrl() + " preWebItem " + previousItem.getUrl());
            try {
                URL url = new URL(historyItem.getUrl());
                Log.d(logTag, " " + url.getRef());
                String ref = url.getRef();
                // getRef returns what follows the first '#', so for a page ending in "#!/#index"
                // the ref is "!/#index", the index page, and a toast warns that the next back
                // press will leave.
                if (ref != null && ref.equals("!/#index")) {
                    ToastHelper.showToast(getActivity(), "再点一次退出");
                }
            } catch (MalformedURLException e) {
                // A URL that cannot be parsed only skips the toast; the back navigation below
                // still happens.
                e.printStackTrace();
            }


            webPageController.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy");
        // The controller is torn down before super.onDestroy, while the fragment is still fully in
        // place.
        webPageController.onDestroy();
        super.onDestroy();
    }
}
