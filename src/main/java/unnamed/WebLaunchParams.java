package unnamed;

import android.content.Intent;

/**
 * What an app web page is opened with: its kind ("com.rennonix.ga.extra.webType"), where from
 * ("...fromType"), its url ("...url") and whether the bar shows its right button ("...rightButton").
 */
public class WebLaunchParams {
    public final int webType;
    public final int fromType;
    public final String url;
    public final boolean rightButton;

    public WebLaunchParams(Intent intent) {
        webType = intent.getIntExtra("com.rennonix.ga.extra.webType", 0);
        fromType = intent.getIntExtra("com.rennonix.ga.extra.fromType", 0);
        url = intent.getStringExtra("com.rennonix.ga.extra.url");
        rightButton = intent.getBooleanExtra("com.rennonix.ga.extra.rightButton", false);
    }
}
