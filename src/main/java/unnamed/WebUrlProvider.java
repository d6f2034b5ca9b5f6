package unnamed;

import android.content.Context;

import com.rennonix.ga.stub.AppServer;

/** The addresses of the app's own web pages, on the web server that the settings name. */
public final class WebUrlProvider {

    private WebUrlProvider() {
    }

    public static String getCommissionUrl(Context context) {
        return AppServer.get().httpBaseUrl() + "/web/commission";
    }
}
