/*
 * Sets each page title the WebView reports as the host activity's title, skipping null titles and
 * any time the fragment has no activity.
 */
package unnamed;

import com.rennonix.ga.client.commission.CommissionInfoFragment;

/** The commission page's title: the screen shows it. */
public class WebViewCallback {

    private final CommissionInfoFragment fragment;

    public WebViewCallback(CommissionInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceivedTitle(String title) {
        if (fragment.getActivity() != null && title != null) {
            fragment.getActivity().setTitle(title);
        }
    }
}
