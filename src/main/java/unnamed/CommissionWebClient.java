package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * The commission page's links: web links load in the page; any other link (the app's own, a
 * phone number) goes to the app that opens it.
 */
public class CommissionWebClient implements WebClientInterface {

    private final Activity activity;

    public CommissionWebClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleUrl(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(activity, "无法打开链接");
        }
        return true;
    }
}
