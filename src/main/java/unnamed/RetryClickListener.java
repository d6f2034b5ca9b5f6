package unnamed;

import android.view.View;
import android.webkit.WebView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.commission.CommissionInfoFragment;

/** The commission page's retry: hides the error view and loads the page again. */
public class RetryClickListener implements View.OnClickListener {

    private final CommissionInfoFragment fragment;

    public RetryClickListener(CommissionInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View root = fragment.getView();
        root.findViewById(R.id.ll_error_container).setVisibility(View.GONE);
        WebView webView = (WebView) root.findViewById(R.id.wv_web_view);
        webView.setVisibility(View.VISIBLE);
        webView.reload();
    }
}
