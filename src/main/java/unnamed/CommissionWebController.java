package unnamed;

import android.app.Activity;
import android.webkit.WebView;

/** The commission page's web view, under the commission screen's bar (null under another host). */
public class CommissionWebController extends WebPageController {

    public CommissionWebController(Activity activity, WebView webView, WebClientInterface client,
            TitleBarHelper toolBar, WebLaunchParams params) {
        super(activity, webView, client, params);
    }
}
