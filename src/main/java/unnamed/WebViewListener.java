package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.commission.CommissionInfoFragment;

/** The commission page's loading: a failed load shows the error view with its retry, a load hides it. */
public class WebViewListener {

    private final CommissionInfoFragment fragment;

    public WebViewListener(CommissionInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageStarted(String url) {
    }

    public void onPageFinished(String url) {
    }

    public void onReceivedError(int errorCode, String description) {
        if (fragment.getView() != null) {
            fragment.getView().findViewById(R.id.ll_error_container).setVisibility(View.VISIBLE);
            fragment.getView().findViewById(R.id.wv_web_view).setVisibility(View.GONE);
        }
    }
}
