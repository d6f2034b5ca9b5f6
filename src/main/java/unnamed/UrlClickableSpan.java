package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.rennonix.ga.stub.AppServer;

/**
 * A link in a text that opens a page of the app's web server (a path such as "/agreement").
 */
public class UrlClickableSpan extends ClickableSpan {

    private final String url;

    public UrlClickableSpan(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        String address = url.startsWith("/") ? AppServer.get().httpBaseUrl() + url : url;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        if (!(widget.getContext() instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        widget.getContext().startActivity(intent);
    }
}
