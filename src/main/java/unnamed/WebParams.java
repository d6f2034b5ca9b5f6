package unnamed;

import android.content.Intent;

/**
 * What a web page is opened with: its url ("com.rennonix.ga.extra.url") and where it was opened
 * from ("com.rennonix.ga.extra.fromType").
 */
public class WebParams {
    public final String url;
    public final int fromType;

    public WebParams(Intent intent) {
        url = intent.getStringExtra("com.rennonix.ga.extra.url");
        fromType = intent.getIntExtra("com.rennonix.ga.extra.fromType", 0);
    }
}
